// Stand-in for the colour-picker library's positive-button listener (com.github.QuadFlask:colorpicker, not served
// here): hands the picked colour to the listener the caller gave.
package colorpicker;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

public class PickerButtonListener implements DialogInterface.OnClickListener {
    private final ColorPickerDialogBuilder builder;
    private final ColorPickerClickListener listener;

    public PickerButtonListener(ColorPickerDialogBuilder builder, ColorPickerClickListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onClick(dialog, builder.colorPickerView.getSelectedColor(), builder.colorPickerView.getAllColors());
    }
}

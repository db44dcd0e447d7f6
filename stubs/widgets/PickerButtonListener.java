// Stand-in for the colour-picker library's positive-button listener (com.github.QuadFlask:colorpicker, not served
// here): hands the picked colour to the listener the caller gave.
package widgets;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import colorpicker.ColorSelectedListener;

public class PickerButtonListener implements DialogInterface.OnClickListener {
    private final ColorPickerDialogBuilder builder;
    private final ColorSelectedListener listener;

    public PickerButtonListener(ColorPickerDialogBuilder builder, ColorSelectedListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onColorSelected(dialog, builder.colorPickerView.getSelectedColor(), builder.colorPickerView.getAllColors());
    }
}

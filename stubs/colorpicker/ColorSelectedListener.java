// Stand-in for the colour-picker library's ColorPickerClickListener (com.github.QuadFlask:colorpicker, not served here).
package colorpicker;

import android.content.DialogInterface;

public interface ColorSelectedListener {
    void onColorSelected(DialogInterface dialog, int selectedColor, Integer[] allColors);
}

// Stand-in for the colour-picker library's ColorPickerClickListener (com.github.QuadFlask:colorpicker, not served here).
package colorpicker;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}

// Stand-in for the colour-picker library's OnColorChangedListener (com.github.QuadFlask:colorpicker, not served here).
package colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int newColor);
}

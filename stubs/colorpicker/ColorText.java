// Stand-in for the colour-picker library's colour-to-text helper (com.github.QuadFlask:colorpicker, not served here).
package colorpicker;

public final class ColorText {
    /** "#RRGGBB", or "#AARRGGBB" when alpha is shown. */
    public static String toHexString(int color, boolean alpha) {
        return alpha ? String.format("#%08X", color) : String.format("#%06X", color & 0xFFFFFF);
    }
}

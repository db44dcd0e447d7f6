package androidx.camera.view;

import com.flask.colorpicker.renderer.ColorWheelRenderer;

/**
 * Static app data merged under this name: the built-in income categories (names, icons, colours)
 * and the colour-picker wheel renderer.
 */
public final class j_2 {
    public static final String[] c = {"工资", "奖金", "理财", "兼职", "红包", "其他"};
    public static final int[] d_3 = {android.R.drawable.ic_menu_agenda, android.R.drawable.ic_menu_add,
            android.R.drawable.ic_menu_recent_history, android.R.drawable.ic_menu_edit,
            android.R.drawable.ic_menu_send, android.R.drawable.ic_menu_more};
    public static final int[] e = {0xFF4CAF50, 0xFFFF9800, 0xFF2196F3, 0xFF9C27B0, 0xFFF44336, 0xFF607D8B};

    /** The renderer for the given wheel type (only the flower wheel, 1, is used). */
    public static ColorWheelRenderer o(int type) {
        return new ColorWheelRenderer();
    }
}

/*
 * Color change listener for the three picture-tool screens. onColorChanged chooses its branch only
 * by the kind fixed at construction, so the static instances for kinds 0, 1 and 2 cover every
 * picker.
 */
package app.clicks;

import com.ralrobex.pic_toolslibrary.ColorPictureActivity;
import com.ralrobex.pic_toolslibrary.PictureTextActivity;
import com.ralrobex.pic_toolslibrary.ToolsWaterMarkActivity;

import colorpicker.OnColorChangedListener;

/**
 * Color change listener shared by three screens. kind 0 is color picture, 1 is picture text, any
 * other value is watermark.
 */
public final class ColorPickerChangeListener implements OnColorChangedListener {
    /**
     * Final and the only state. A kind of 5 or -1 takes the same default branch as 2.
     */
    public final int kind;

    /**
     * Static instances per kind. They carry only kind, so one instance serves every picker of that
     * screen.
     */
    public static final ColorPickerChangeListener colorPicker =
            new ColorPickerChangeListener(0);
    public static final ColorPickerChangeListener pictureTextPicker =
            new ColorPickerChangeListener(1);
    public static final ColorPickerChangeListener waterMarkPicker =
            new ColorPickerChangeListener(2);

    public ColorPickerChangeListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onColorChanged(int newColor) {
        // newColor is not read in any branch, and every branch returns at once.
        switch (kind) {
            case 0: {
                int id = ColorPictureActivity.ID;
                return;
            }
            case 1: {
                int id = PictureTextActivity.ID;
                return;
            }
            default: {
                int id = ToolsWaterMarkActivity.ID;
                return;
            }
        }
    }
}

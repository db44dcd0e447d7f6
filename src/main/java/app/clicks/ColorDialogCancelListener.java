/*
 * Dialog button listener shared by three picture-tool screens. The three static instances are
 * built with kind 0, 1 and 2, and onClick picks its branch from kind alone, ignoring the dialog
 * and which arguments.
 */
package app.clicks;

import android.content.DialogInterface;

import com.ralrobex.pic_toolslibrary.ColorPictureActivity;
import com.ralrobex.pic_toolslibrary.PictureTextActivity;
import com.ralrobex.pic_toolslibrary.ToolsWaterMarkActivity;

/**
 * One dialog listener type for three screens. kind picks the branch: 0 for color picture, 1 for
 * picture text, any other value for watermark.
 */
public final class ColorDialogCancelListener implements DialogInterface.OnClickListener {
    /**
     * Final, so a listener's branch is fixed at construction. Any value other than 0 or 1,
     * including a negative one, falls into the watermark branch.
     */
    public final int kind;

    /**
     * Shared instances, one per kind. They hold no state but kind, so the same instance can be
     * reused across dialogs.
     */
    public static final ColorDialogCancelListener colorPicture =
            new ColorDialogCancelListener(0);
    public static final ColorDialogCancelListener pictureText =
            new ColorDialogCancelListener(1);
    public static final ColorDialogCancelListener waterMark =
            new ColorDialogCancelListener(2);

    /**
     * Callers may build more instances, but an instance with a given kind behaves exactly like the
     * static one for that kind.
     */
    public ColorDialogCancelListener(int kind) {
        this.kind = kind;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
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

/*
 * Static helpers: one shared loading dialog, a pass-through to ImageSaver for saving bitmaps, and
 * a dp-to-pixel conversion.
 */
package common;

import android.app.Activity;
import android.content.Context;

import com.yinhe.qingbiantong.R;

import android.graphics.Bitmap;

import dialog.LoadingDialog;
import storage.ImageSaver;

/** Holds the one loading dialog shown while long work runs. */
public final class LoadingDialogHolder {
    public static LoadingDialog dialog;

    public static void show(Activity activity) {
        // Each call builds a new dialog and overwrites the static reference, and
        // ImageSaver.progressDialog is pointed at the same instance.
        dialog = new LoadingDialog(activity, R.style.dialog);
        dialog.show();
        ImageSaver.progressDialog = dialog;
    }

    /** Saves the bitmap under the public Pictures folder (see {@link ImageSaver#save}); returns its path or null. */
    public static String saveBitmap(Bitmap bitmap, String folder, String name) {
        return ImageSaver.save(bitmap, folder, name);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

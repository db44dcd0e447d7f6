/*
 * Shows a short toast asking the user to add an image first; Toast needs a Looper thread, so post
 * it to the UI thread.
 */
package app.camera.dispatch;

import android.app.Activity;
import android.widget.Toast;

/** Tells the user that no image has been added yet; posted to the UI thread. */
public final class EmptyListToast implements Runnable {
    public final Activity activity;

    public EmptyListToast(Activity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, "请先添加图片", Toast.LENGTH_SHORT).show();
    }
}

/*
 * Worker-thread save of ColorPictureActivity's bitmap into its tool folder; the host is cast to
 * that activity whatever the kind.
 */
package app.camera.dispatch;

import app.camera.BitmapTaskRunnable;

import com.ralrobex.pic_toolslibrary.ColorPictureActivity;

/** Picture-tool work run on a worker thread, by kind: 10 saves ColorPictureActivity's picture. */
public final class ColorPictureSaveTask implements Runnable {
    private final Object host;
    private final int kind;

    public ColorPictureSaveTask(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        ColorPictureActivity activity = (ColorPictureActivity) host;
        // Scan kind 0 leaves the success report to MediaScanCompletedListener.
        BitmapTaskRunnable.save(activity, activity.bitmap, "/工具箱/纯色图制作/", 0);
    }
}

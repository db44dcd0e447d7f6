/*
 * One runnable for two picture-tool steps chosen by kind: 11 calls makeSketch on the sketch
 * screen, and any other kind treats the host as the welcome screen.
 */
package app.camera.dispatch;

import android.content.Intent;

import com.ralrobex.pic_toolslibrary.PicToolsMainActivity;
import com.ralrobex.pic_toolslibrary.PictureSketchActivity;
import com.ralrobex.pic_toolslibrary.WelcomeActivity;

/** Runnables of the picture tools: kind 11 makes the sketch on a worker thread, 12 ends the welcome screen. */
public final class PicToolsRunnable implements Runnable {
    public final Object host;
    public final int kind;

    public PicToolsRunnable(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 11) {
            ((PictureSketchActivity) host).makeSketch();
            return;
        }
        WelcomeActivity activity = (WelcomeActivity) host;
        activity.startActivity(new Intent(activity, PicToolsMainActivity.class));
        // Finishing the welcome screen keeps Back from returning to it.
        activity.finish();
    }
}

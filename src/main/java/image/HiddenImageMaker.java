/*
 * Works on one grey level per pixel. The first picture is mapped into the light half (128 to 255),
 * and the second, scaled to the first's size, into the dark half (0 to 127). Each output pixel is
 * a see-through grey whose colour and alpha yield those two levels over white and over black. The
 * pixel array of the first picture is reused for the output, which goes to a new thread with
 * DispatchRunnable.
 */
package image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;

import app.camera.BitmapTaskRunnable;
import app.camera.dispatch.DispatchRunnable;

/**
 * Makes a hidden picture: shown on white it looks like the first picture, shown on black like the
 * second. Each pixel gets the grey and alpha that blend to the first grey over white and to the
 * second over black; DispatchRunnable kind 13 saves it and hands it to the media scanner.
 */
public class HiddenImageMaker {
    public final Activity context;

    public HiddenImageMaker(Activity context) {
        this.context = context;
    }

    public void make(Bitmap top, Bitmap hidden) {
        int w = top.getWidth(), h = top.getHeight();
        Bitmap back = Bitmap.createScaledBitmap(hidden, w, h, true);
        int[] a = new int[w * h], b = new int[w * h];
        top.getPixels(a, 0, w, 0, 0, w, h);
        back.getPixels(b, 0, w, 0, 0, w, h);
        for (int i = 0; i < a.length; i++) {
            // Example: a top grey of 200 gives light 228, and a hidden grey of 60 gives dark 30,
            // so alpha = 255 - 198 = 57 and colour = 30*255/57 = 134. Over white that blends to
            // about 57*134/255 + 198 = 228, and over black to about 30.
            int light = 128 + grey(a[i]) / 2, dark = grey(b[i]) / 2;
            // light - dark is at least 1, so alpha is at most 254, and dark never exceeds alpha,
            // so the colour stays within 0 to 255. The max keeps alpha at 1 for light 255 over
            // dark 0, which avoids dividing by zero.
            int alpha = Math.max(1, 255 - (light - dark));
            a[i] = Color.argb(alpha, dark * 255 / alpha, dark * 255 / alpha, dark * 255 / alpha);
        }
        Bitmap out = Bitmap.createBitmap(a, w, h, Bitmap.Config.ARGB_8888);
        new Thread(new DispatchRunnable(this, out, 13)).start();
    }

    private static int grey(int c) {
        // Integer luma with weights 30, 59 and 11 summing to 100, so white gives 255 and black 0.
        return (Color.red(c) * 30 + Color.green(c) * 59 + Color.blue(c) * 11) / 100;
    }

    /** Reports the saved picture once the media scanner has it. */
    public static class ScanCallback implements MediaScannerConnection.OnScanCompletedListener {
        private final HiddenImageMaker maker;
        private final String path;

        public ScanCallback(HiddenImageMaker maker, String path) {
            this.maker = maker;
            this.path = path;
        }

        @Override
        public void onScanCompleted(String p, Uri uri) {
            // The scanner's own path and Uri are ignored; the stored path is reported on the UI
            // thread.
            maker.context.runOnUiThread(() -> BitmapTaskRunnable.saved(maker.context, path));
        }
    }
}

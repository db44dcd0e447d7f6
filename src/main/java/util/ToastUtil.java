/*
 * Posts to the main looper, so it can be called from worker threads; the toast appears after show
 * returns, not during it.
 */
package util;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Shows a short toast from any thread, using the application context. */
public final class ToastUtil {
    public static void show(String message) {
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(ActivityThread.currentApplication(), message, Toast.LENGTH_SHORT).show());
    }
}

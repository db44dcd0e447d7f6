// Stand-in for CameraX internal Logger (library not served here).
package usecase;

import android.util.Log;

public final class CameraLog {
    public static void error(String tag, String message, Throwable t) {
        // Logging here is unconditional, while CameraX's Logger first checks its minimum log
        // level.
        Log.e(tag, message, t);
    }

    public static void warn(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }
}

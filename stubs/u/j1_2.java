// Stand-in for CameraX internal Logger (library not served here).
package u;

import android.util.Log;

public final class j1_2 {
    public static void b(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }
}

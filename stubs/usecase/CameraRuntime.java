// Stand-in for CameraX internal CameraX (library not served here).
package usecase;

import android.os.Handler;
import android.os.Looper;

import com.google.common.util.concurrent.ListenableFuture;

public class CameraRuntime {
    public final Object lock = new Object();
    /**
     * This handler runs on the main thread, while CameraX by default posts to its own scheduler
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** An InternalInitState value, 1 (UNINITIALIZED) to 4 (SHUTDOWN); see app.camera.States. */
    public int state = 1;
    public ListenableFuture<Void> shutdownFuture;
}

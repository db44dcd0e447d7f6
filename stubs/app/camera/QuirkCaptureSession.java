// Stand-in for CameraX internal SynchronizedCaptureSessionImpl (library not served here).
package app.camera;

import android.os.Handler;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public class QuirkCaptureSession extends BaseCaptureSession {
    public final Set<String> disabledFeatures;
    public CallbackToFutureAdapter.Completer<Void> closingSurfacesCompleter;

    public QuirkCaptureSession(Set<String> disabledFeatures, SessionRepository repository, Executor executor,
            ScheduledExecutorService scheduler, Handler handler) {
        super(repository, executor, scheduler, handler);
        this.disabledFeatures = disabledFeatures;
    }
}

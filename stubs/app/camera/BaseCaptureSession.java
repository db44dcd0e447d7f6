// Stand-in for CameraX internal SynchronizedCaptureSessionBaseImpl (library not served here).
package app.camera;

import android.hardware.camera2.CameraDevice;
import android.os.Handler;
import android.view.Surface;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import cameracore.ManagedSurface;
import cameracore.SessionConfig;
import futures.FutureUtils;

/** With no camera device there is nothing to configure: every step completes at once. */
public class BaseCaptureSession implements CaptureSessionHolder.SessionOperations, SessionHandle {
    public SessionRepository captureSessionRepository;
    public SessionHandle.StateCallback stateCallback;
    private boolean stopped;

    /**
     * All four arguments are ignored; CameraX keeps them for its session work.
     */
    public BaseCaptureSession(SessionRepository repository, Executor executor, ScheduledExecutorService scheduler, Handler handler) {
    }

    @Override
    public boolean stop() {
        boolean wasRunning = !stopped;
        stopped = true;
        return wasRunning;
    }

    @Override
    public ListenableFuture<List<Surface>> configureSurfaces(List<ManagedSurface> surfaces, long timeout) {
        // Gives an empty list whatever surfaces are passed; CameraX resolves each surface.
        return FutureUtils.immediate(new ArrayList<>());
    }

    @Override
    public ListenableFuture<Void> openCamera(CameraDevice cameraDevice, SessionConfig sessionConfig) {
        return FutureUtils.immediate(null);
    }
}

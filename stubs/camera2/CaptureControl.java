// Stand-in for CameraX internal Camera2CameraControlImpl (library not served here).
package camera2;

import android.hardware.camera2.TotalCaptureResult;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import app.camera.FocusMeteringControl;
import cameracore.CameraCallback;
import cameracore.CaptureConfig;

public class CaptureControl {
    public RequestHandler requestHandler;
    public final CallbackRegistry callbackRegistry = new CallbackRegistry();
    public FocusMeteringControl focusMeteringControl;
    /** The preview aspect ratio. */
    public Object previewAspectRatio;

    /**
     * Drops every request; CameraX submits them to the camera.
     */
    public void submitCaptureRequestsInternal(List<CaptureConfig> requests) {
    }

    public void decrementUseCount() {
    }

    /**
     * Does nothing here; CameraX passes it on to its focus, zoom and torch controls.
     */
    public void setActive(boolean active) {
    }

    public interface RequestHandler {
        void handle(CallbackToFutureAdapter.Completer<?> completer);
    }

    public static final class CallbackRegistry {
        public final Set<CameraCallback> callbacks = new HashSet<>();
        public final Map<CameraCallback, Executor> executors = new HashMap<>();
    }

    public static final class ResultDispatcher {
        public final Set<ResultListener> listeners = new HashSet<>();
    }

    public interface ResultListener {
        boolean onCaptureResult(TotalCaptureResult result);
    }
}

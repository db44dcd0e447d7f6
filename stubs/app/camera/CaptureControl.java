// Stand-in for CameraX internal Camera2CameraControlImpl (library not served here).
package app.camera;

import android.hardware.camera2.TotalCaptureResult;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import surface.CameraCallback;

public class CaptureControl {
    public RequestHandler requestHandler;
    public final CallbackRegistry callbackRegistry = new CallbackRegistry();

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

// Stand-in for CameraX internal Camera2CameraImpl (library not served here).
package app.camera;

import android.hardware.camera2.CameraDevice;
import android.util.Log;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import futures.FutureUtils;
import surface.SessionSetup;

public class CameraUnit {
    /** An InternalState value, 1 (INITIALIZED) to 8 (RELEASED); see States. */
    public int state = 1;
    public CameraDevice device;
    public ListenableFuture<Void> releaseFuture;
    public final AttachState attachState = new AttachState();
    public final StateCallback stateCallback = new StateCallback();
    public final Set<SessionHandle> releasingSessions = new HashSet<>();

    public void debugLog(String message, Throwable t) {
        Log.d("Camera2CameraImpl", message, t);
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean canFinishClose() {
        return releasingSessions.isEmpty();
    }

    public void finishClose() {
        setState(state == 7 ? 8 : 1);
    }

    public void close(boolean abort) {
        finishClose();
    }

    public void resetCapture(boolean abort) {
    }

    public void updateSessionConfig() {
    }

    public void openCaptureSession() {
    }

    public ListenableFuture<Void> releaseSession(SessionHandle session, boolean abort) {
        return FutureUtils.immediate(null);
    }

    public static final class AttachState {
        public final Map<String, SessionSetup> configs = new HashMap<>();

        public void update(String useCaseId, SessionSetup config) {
            configs.put(useCaseId, config);
        }
    }

    public static final class StateCallback {
        public boolean cancelReopen() {
            return true;
        }
    }
}

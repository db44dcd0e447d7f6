// Stand-in for CameraX internal Camera2CameraImpl (library not served here).
package camera2;

import android.hardware.camera2.CameraDevice;
import android.util.Log;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashSet;
import java.util.Set;

import app.camera.CaptureSessionController;
import app.camera.SessionHandle;
import cameracore.UseCaseAttachState;
import futures.FutureUtils;

public class CameraUnit {
    /** An InternalState value, 1 (INITIALIZED) to 8 (RELEASED); see app.camera.States. */
    public int state = 1;
    public CameraDevice device;
    public ListenableFuture<Void> releaseFuture;
    public final UseCaseAttachState attachState = new UseCaseAttachState();
    public final CaptureControl cameraControl = new CaptureControl();
    public final StateCallback stateCallback = new StateCallback();
    public CaptureSessionController captureSession;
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
        // Finishes closing at once whatever the state; CameraX first closes the session and
        // device.
        finishClose();
    }

    public void resetCapture(boolean abort) {
    }

    public void updateSessionConfig() {
    }

    public void openCaptureSession() {
    }

    public void addOrRemoveMeteringRepeatingUseCase() {
    }

    /**
     * Already complete; CameraX completes it once the session closes.
     */
    public ListenableFuture<Void> releaseSession(SessionHandle session, boolean abort) {
        return FutureUtils.immediate(null);
    }

    public static final class StateCallback {
        public boolean cancelReopen() {
            return true;
        }
    }
}

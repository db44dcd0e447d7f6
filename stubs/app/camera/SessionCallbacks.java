// Stand-in for CameraX internal capture-session callbacks (library not served here).
package app.camera;

import android.hardware.camera2.CameraCaptureSession;

public final class SessionCallbacks {
    public interface SequenceListener {
        void onSessionConfigured(CameraCaptureSession session, int sequenceId, boolean aborted);
    }
}

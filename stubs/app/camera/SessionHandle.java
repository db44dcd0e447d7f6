// Stand-in for CameraX internal SynchronizedCaptureSession (library not served here).
package app.camera;

public interface SessionHandle {
    /** The session's state callback. */
    class StateCallback {
        public void onSessionFinished(SessionHandle session) {
        }
    }
}

// Stand-in for CameraX internal SynchronizedCaptureSession (library not served here).
package app.camera;

public interface a1_2 {
    /** The session's state callback; m = onSessionFinished. */
    class a {
        public void m(a1_2 session) {
        }
    }
}

// Stand-in for CameraX internal CaptureSession (library not served here).
package app.camera;

public class CaptureSessionController {
    public final Object lock = new Object();
    public int state;

    public void completeRelease() {
        state = 8;
    }
}

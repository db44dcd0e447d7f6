// Stand-in for CameraX internal SynchronizedCaptureSession (library not served here).
package app.camera;

public class SessionHandle {
}

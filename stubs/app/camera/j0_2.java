// Stand-in for CameraX internal CaptureSession (library not served here).
package app.camera;

public class j0_2 {
}

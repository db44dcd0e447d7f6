// Stand-in for CameraX internal CameraCaptureCallback (library not served here).
package surface;

public abstract class CameraCallback {
}

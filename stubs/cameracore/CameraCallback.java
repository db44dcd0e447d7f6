// Stand-in for CameraX internal CameraCaptureCallback (library not served here).
package cameracore;

public abstract class CameraCallback {
}

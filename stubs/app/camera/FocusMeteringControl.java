// Stand-in for CameraX internal FocusMeteringControl (library not served here).
package app.camera;

import camera2.CaptureControl;

public class FocusMeteringControl {
    public boolean isActive;
    public CaptureControl cameraControl;
}

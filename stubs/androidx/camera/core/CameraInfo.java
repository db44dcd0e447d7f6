// Stand-in for CameraX's CameraInfo (library not served here).
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    LiveData<ZoomState> getZoomState();

    LiveData<Integer> getTorchState();

    ExposureState getExposureState();

    boolean hasFlashUnit();
}

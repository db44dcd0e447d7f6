// Stand-in for CameraX's ExposureState (library not served here).
package androidx.camera.core;

import android.util.Range;

public interface ExposureState {
    int getExposureCompensationIndex();

    Range<Integer> getExposureCompensationRange();

    boolean isExposureCompensationSupported();
}

// Stand-in for CameraX internal PreviewView transformation listener (library not served here).
package app.camera;

import androidx.camera.core.SurfaceRequest;

public interface TransformUpdater {
    void update(SurfaceRequest.TransformationInfo info);
}

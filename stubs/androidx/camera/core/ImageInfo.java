// Stand-in for CameraX's ImageInfo (library not served here).
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}

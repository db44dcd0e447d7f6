// Stand-in for CameraX's ImageProxy (library not served here).
package androidx.camera.core;

public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    ImageInfo getImageInfo();
}

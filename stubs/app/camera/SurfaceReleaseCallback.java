// Stand-in for CameraX internal OnSurfaceNotInUseListener (library not served here).
package app.camera;

public interface SurfaceReleaseCallback {
    void onReleased();
}

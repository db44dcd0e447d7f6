// Stand-in for CameraX internal PreviewViewImplementation (library not served here).
package androidx.camera.view;

public class PreviewViewImplementation {
    public interface OnSurfaceNotInUseListener {
        void onSurfaceNotInUse();
    }
}

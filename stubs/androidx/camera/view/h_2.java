// Stand-in for CameraX internal PreviewViewImplementation (library not served here).
package androidx.camera.view;

public class h_2 {
    /** OnSurfaceNotInUseListener. */
    public interface a_2 {
    }
}

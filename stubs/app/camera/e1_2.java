// Stand-in for CameraX internal SynchronizedCaptureSessionBaseImpl (library not served here).
package app.camera;

public class e1_2 implements a1_2 {
    public k0_2 b;
    public a1_2.a f;
}

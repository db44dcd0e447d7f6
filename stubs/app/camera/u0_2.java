// Stand-in for CameraX internal FocusMeteringControl (library not served here).
package app.camera;

public class u0_2 {
    public boolean d;
    public o.j_2 a;
}

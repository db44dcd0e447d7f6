// Stand-in for CameraX internal Camera2CameraControlImpl (library not served here).
package o;

import java.util.List;

import app.camera.u0_2;
import v.t_2;

public class j_2 {
    public u0_2 i;
    /** The preview aspect ratio. */
    public Object h;

    public void t(List<t_2> requests) {
    }

    public void m() {
    }

    public void s(boolean active) {
    }
}

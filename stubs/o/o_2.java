// Stand-in for CameraX internal Camera2CameraImpl (library not served here).
package o;

import android.hardware.camera2.CameraDevice;
import android.util.Log;

import app.camera.j0_2;
import v.h1_2;

public class o_2 {
    public final h1_2 a = new h1_2();
    public final j_2 f = new j_2();
    public final Reopener g = new Reopener();
    public j0_2 l;
    public CameraDevice j;
    /** An InternalState value; see app.camera.States. */
    public int d_3 = 1;

    public void p(String message, Throwable t) {
        Log.d("Camera2CameraImpl", message, t);
    }

    public void y(int state) {
        d_3 = state;
    }

    public boolean s() {
        return true;
    }

    public void m() {
    }

    public void x(boolean b) {
    }

    public void n(boolean abort) {
    }

    public void q() {
    }

    public void A() {
    }

    public void u() {
    }

    public static final class Reopener {
        public boolean a() {
            return false;
        }
    }
}

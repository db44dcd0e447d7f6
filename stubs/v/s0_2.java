// Stand-in for CameraX internal MutableOptionsBundle (library not served here).
package v;

public class s0_2 {
    public static s0_2 B() {
        return new s0_2();
    }

    public void D(b_2 option, w_2.c_2 priority, Object value) {
    }
}

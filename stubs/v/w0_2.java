// Stand-in for CameraX internal OptionsBundle (library not served here).
package v;

public class w0_2 implements w_2 {
    public static w0_2 A(s0_2 bundle) {
        return new w0_2();
    }
}

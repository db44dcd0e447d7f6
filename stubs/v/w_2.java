// Stand-in for CameraX internal Config (library not served here).
package v;

public interface w_2 {
    enum c_2 {
        ALWAYS_OVERRIDE, REQUIRED, OPTIONAL
    }
}

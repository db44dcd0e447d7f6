// Stand-in for CameraX internal Observable (library not served here).
package v;

public interface j0_2 {
    interface a_2 {
        void a(Object value);
    }
}

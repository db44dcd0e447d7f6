// Stand-in for CameraX internal CaptureConfig (library not served here).
package v;

import surface.CameraCallback;

public final class t_2 {
    public static final class a_2 {
        public int c;
        public boolean e;

        public void c(Object config) {
        }

        public void b(CameraCallback callback) {
        }

        public t_2 d() {
            return new t_2();
        }
    }
}

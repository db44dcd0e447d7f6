// Stand-in for CameraX internal s_2 (unidentified) (library not served here).
package app.camera.dispatch;

public final class s_2 {
    public static final class a_2 {
        public boolean completed;

        public void a() {
            completed = true;
        }
    }
}

// Stand-in for CameraX internal CompletionTracker (unidentified) (library not served here).
package app.camera.dispatch;

public final class CompletionTracker {
    public static final class Task {
        public boolean completed;

        public void complete() {
            completed = true;
        }
    }
}

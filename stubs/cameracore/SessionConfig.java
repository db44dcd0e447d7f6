// Stand-in for CameraX internal SessionConfig (library not served here).
package cameracore;

public class SessionConfig {
    public interface ErrorListener {
        void onError(SessionConfig sessionConfig, SessionError error);
    }

    public enum SessionError {
        SESSION_ERROR_SURFACE_NEEDS_RESET, SESSION_ERROR_UNKNOWN
    }
}

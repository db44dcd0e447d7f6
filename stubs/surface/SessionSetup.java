// Stand-in for CameraX internal SessionConfig (library not served here).
package surface;

public class SessionSetup {
    public interface ErrorListener {
        void onError(SessionSetup sessionConfig, SessionError error);
    }

    public enum SessionError {
        SESSION_ERROR_SURFACE_NEEDS_RESET, SESSION_ERROR_UNKNOWN
    }
}

// Stand-in for CameraX internal CaptureSessionRepository (library not served here).
package app.camera;

import java.util.LinkedHashSet;
import java.util.Set;

public class SessionRepository {
    public final Object lock = new Object();
    public final Set<SessionHandle> captureSessions = new LinkedHashSet<>();
    public final Set<SessionHandle> closingCaptureSessions = new LinkedHashSet<>();
}

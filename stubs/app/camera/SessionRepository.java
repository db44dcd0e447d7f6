// Stand-in for CameraX internal CaptureSessionRepository (library not served here).
package app.camera;

public class SessionRepository {
}

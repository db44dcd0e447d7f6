// Stand-in for CameraX internal SessionConfig (library not served here).
package params;

public class SessionConfig {
}

// Stand-in for CameraX internal Camera2ImplConfig (library not served here).
package camera2;

import cameracore.Config;

public class Camera2ImplConfig implements Config {
    /**
     * The config argument is ignored.
     */
    public Camera2ImplConfig(Config config) {
    }
}

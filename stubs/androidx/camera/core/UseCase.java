// Stand-in for CameraX's UseCase (library not served here).
package androidx.camera.core;

import cameracore.SessionConfig;

/**
 * The name is built from class names only, unlike CameraX, which returns the configured target
 * name.
 */
public abstract class UseCase {
    static final int WIDTH = 640, HEIGHT = 480;
    /** The session configuration the camera attaches for this use case (CameraX internal). */
    public final SessionConfig sessionSetup = new SessionConfig();
    private Camera camera;

    public String getName() {
        return getClass().getSimpleName() + ":" + getClass().getName();
    }

    public Camera getCamera() {
        return camera;
    }

    /** Called by the provider when the use case is bound to (or, with null, unbound from) a camera. */
    public void bindToCamera(Camera camera) {
        this.camera = camera;
    }
}

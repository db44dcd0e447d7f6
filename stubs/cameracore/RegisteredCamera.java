// Stand-in for CameraX internal CameraInternal (library not served here).
package cameracore;

public interface RegisteredCamera {
}

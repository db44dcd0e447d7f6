// Stand-in for CameraX internal CameraInternal (library not served here).
package surface;

public interface RegisteredCamera {
}

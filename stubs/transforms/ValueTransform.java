// Stand-in for CameraX internal value function (library not served here).
package transforms;

public interface ValueTransform {
    Object handle(Object input);
}

// Stand-in for CameraX internal value function (library not served here).
package functions;

public interface Mapper {
    Object handle(Object input);
}

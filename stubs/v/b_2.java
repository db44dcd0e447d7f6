// Stand-in for CameraX internal Config.Option (library not served here).
package v;

public final class b_2 {
    public b_2(String id, Class<?> valueClass, Object token) {
    }
}

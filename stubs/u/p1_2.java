// Stand-in for CameraX internal p1_2 (unidentified observable) (library not served here).
package u;

public final class p1_2 {
    public static final class b {
        public Object owner;
    }
}

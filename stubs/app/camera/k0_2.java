// Stand-in for CameraX internal CaptureSessionRepository (library not served here).
package app.camera;

import java.util.LinkedHashSet;
import java.util.Set;

public class k0_2 {
    public final Object b = new Object();
    public final Set<a1_2> c = new LinkedHashSet<>();
    public final Set<a1_2> d = new LinkedHashSet<>();
}

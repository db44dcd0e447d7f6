// Stand-in for CameraX internal UseCaseAttachState (library not served here).
package v;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class h1_2 {
    public final Map<String, Object> b = new LinkedHashMap<>();

    public boolean c(String useCaseId) {
        return b.containsKey(useCaseId);
    }

    public Collection<Object> b() {
        return b.values();
    }
}

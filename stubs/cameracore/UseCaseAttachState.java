// Stand-in for CameraX internal UseCaseAttachState (library not served here).
package cameracore;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class UseCaseAttachState {
    public final Map<String, SessionConfig> configs = new LinkedHashMap<>();

    public void update(String useCaseId, SessionConfig config) {
        configs.put(useCaseId, config);
    }

    public boolean isUseCaseAttached(String useCaseId) {
        return configs.containsKey(useCaseId);
    }

    public Collection<SessionConfig> configs() {
        return configs.values();
    }
}

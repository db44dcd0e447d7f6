package permissions;

import forward.ForwardToSettingsHandler;

/** Another name of {@link ForwardToSettingsHandler}. */
public final class PermissionRequestHelper extends ForwardToSettingsHandler {
    public PermissionRequestHelper(Object host) {
        super(host);
    }
}

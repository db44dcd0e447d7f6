package support;

import forward.ForwardToSettingsHandler;

/** Another name of {@link ForwardToSettingsHandler}. */
public final class FragmentSettingsCallback extends ForwardToSettingsHandler {
    public FragmentSettingsCallback(Object host) {
        super(host);
    }
}

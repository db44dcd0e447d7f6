// Stand-in for CameraX internal Camera2CameraImpl.InternalState helpers (library not served here).
package app.camera;

public final class States {
    private static final String[] NAMES = {"INITIALIZED", "PENDING_OPEN", "OPENING", "OPENED", "CLOSING",
            "REOPENING", "RELEASING", "RELEASED"};

    public static int index(int state) {
        return state - 1;
    }

    public static String name(int state) {
        return NAMES[state - 1];
    }
}

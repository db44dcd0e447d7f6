// Stand-in for CameraX internal MutableOptionsBundle (library not served here).
package cameracore;

public class MutableOptionsBundle {
    public static MutableOptionsBundle create() {
        return new MutableOptionsBundle();
    }

    /**
     * Stores nothing; value dropped.
     */
    public void insertOption(Config.Option option, Config.OptionPriority priority, Object value) {
    }
}

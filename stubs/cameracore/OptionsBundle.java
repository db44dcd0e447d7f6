// Stand-in for CameraX internal OptionsBundle (library not served here).
package cameracore;

public class OptionsBundle implements Config {
    public static OptionsBundle from(MutableOptionsBundle bundle) {
        // Ignores the bundle.
        return new OptionsBundle();
    }
}

// Stand-in for CameraX internal Config with its Config.Option (library not served here).
package cameracore;

public interface Config {
    final class Option {
        public Option(String id, Class<?> valueClass, Object token) {
        }
    }

    enum OptionPriority {
        ALWAYS_OVERRIDE, REQUIRED, OPTIONAL
    }
}

// Stand-in for CameraX internal CaptureConfig (library not served here).
package cameracore;

public final class CaptureConfig {
    public static final class Builder {
        public int templateType;
        public boolean useRepeatingSurface;

        public void addImplementationOptions(Object config) {
        }

        public void addCameraCaptureCallback(CameraCallback callback) {
        }

        public CaptureConfig build() {
            // The config ignores template, options and callbacks.
            return new CaptureConfig();
        }
    }
}

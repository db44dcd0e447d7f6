// Stand-in for CameraX's SurfaceRequest (library not served here).
package androidx.camera.core;

import android.util.Size;
import android.view.Surface;

/**
 * Unlike CameraX, there is no provideSurface, willNotProvideSurface or listener registration; a
 * request only carries its resolution.
 */
public final class SurfaceRequest {
    private final Size resolution;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public Size getResolution() {
        return resolution;
    }

    public interface TransformationInfoListener {
        void onTransformationInfoUpdate(TransformationInfo info);
    }

    public static final class TransformationInfo {
    }

    public static final class Result {
        public static final int RESULT_WILL_NOT_PROVIDE_SURFACE = 4;
        private final int code;
        private final Surface surface;

        private Result(int code, Surface surface) {
            this.code = code;
            this.surface = surface;
        }

        public static Result of(int code, Surface surface) {
            return new Result(code, surface);
        }

        public int getResultCode() {
            return code;
        }

        public Surface getSurface() {
            return surface;
        }
    }
}

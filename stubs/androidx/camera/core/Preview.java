// Stand-in for CameraX's Preview (library not served here).
package androidx.camera.core;

import android.util.Size;

public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    public void setSurfaceProvider(SurfaceProvider provider) {
        surfaceProvider = provider;
        requestSurface();
    }

    @Override
    public void bindToCamera(Camera camera) {
        super.bindToCamera(camera);
        requestSurface();
    }

    /** Once bound with a provider, the provider is asked for a surface of the stream size. */
    private void requestSurface() {
        if (surfaceProvider != null && getCamera() != null) {
            // Called synchronously on the calling thread here; CameraX by default delivers the
            // request on the main thread.
            surfaceProvider.onSurfaceRequested(new SurfaceRequest(new Size(WIDTH, HEIGHT)));
        }
    }

    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}

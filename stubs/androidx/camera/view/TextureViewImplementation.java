// Stand-in for CameraX internal TextureViewImplementation (library not served here).
package androidx.camera.view;

import androidx.camera.core.SurfaceRequest;

import com.google.common.util.concurrent.ListenableFuture;

public class TextureViewImplementation {
    public SurfaceRequest surfaceRequest;
    public ListenableFuture<?> surfaceReleaseFuture;
    public PreviewViewImplementation.OnSurfaceNotInUseListener onSurfaceNotInUseListener;
}

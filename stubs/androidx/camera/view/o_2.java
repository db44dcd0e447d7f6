// Stand-in for CameraX internal TextureViewImplementation (library not served here).
package androidx.camera.view;

import androidx.camera.core.SurfaceRequest;

import com.google.common.util.concurrent.ListenableFuture;

public class o_2 {
    public SurfaceRequest g;
    public ListenableFuture<?> f;
    public h_2.a_2 k;
}

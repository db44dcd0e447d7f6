// Stand-in for CameraX internal CameraRepository (library not served here).
package cameracore;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashSet;
import java.util.Set;

public class CameraRegistry {
    public final Object lock = new Object();
    public final Set<RegisteredCamera> releasingCameras = new HashSet<>();
    public CallbackToFutureAdapter.Completer<Void> deinitCompleter;
    public ListenableFuture<Void> deinitFuture;
}

// Stand-in for CameraX internal DeferrableSurface (library not served here).
package cameracore;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class PendingSurface {
    public final Object lock = new Object();
    public CallbackToFutureAdapter.Completer<Void> terminationCompleter;
}

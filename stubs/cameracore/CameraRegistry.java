// Stand-in for CameraX internal CameraRepository (library not served here).
package cameracore;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class CameraRegistry {
    public final Object lock = new Object();
    public CallbackToFutureAdapter.Completer<Void> deinitCompleter;
}

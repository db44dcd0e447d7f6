// Stand-in for CameraX internal CameraX deinit (library not served here).
package camerainit;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class CameraInitializer {
    public void release(CallbackToFutureAdapter.Completer<Void> completer) {
        completer.set(null);
    }
}

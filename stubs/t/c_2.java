// Stand-in for CameraX internal completer holder (library not served here).
package t;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class c_2 {
    public void b(CallbackToFutureAdapter.Completer<?> completer) {
    }
}

// Stand-in for CameraX internal Camera2CameraControl (library not served here).
package interop;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

public class CaptureRequestControl {
    public Executor executor;

    /**
     * The body is empty, so the completer is never completed; CameraX's control completes it once
     * the new options reach the capture session.
     */
    public void updateConfig(CallbackToFutureAdapter.Completer<?> completer) {
    }
}

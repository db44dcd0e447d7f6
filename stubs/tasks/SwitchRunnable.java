// Stand-in for CameraX internal Camera2CameraControl option update task (library not served here).
package tasks;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import interop.CaptureRequestControl;

public final class SwitchRunnable implements Runnable {
    private final CallbackToFutureAdapter.Completer<Void> completer;

    public SwitchRunnable(CaptureRequestControl control, CallbackToFutureAdapter.Completer<Void> completer, int kind) {
        this.completer = completer;
    }

    @Override
    public void run() {
        // The task completes at once without touching the control and ignores its kind, where
        // CameraX's task first changes the control's options.
        completer.set(null);
    }
}

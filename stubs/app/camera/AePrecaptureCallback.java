// Stand-in for CameraX internal FocusMeteringControl trigger callback (library not served here).
package app.camera;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import cameracore.CameraCallback;

public final class AePrecaptureCallback extends CameraCallback {
    public final FocusMeteringControl control;
    public final CallbackToFutureAdapter.Completer<?> completer;

    public AePrecaptureCallback(FocusMeteringControl control, CallbackToFutureAdapter.Completer<?> completer) {
        this.control = control;
        this.completer = completer;
    }
}

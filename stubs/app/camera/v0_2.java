// Stand-in for CameraX internal FocusMeteringControl trigger callback (library not served here).
package app.camera;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import surface.CameraCallback;

public final class v0_2 extends CameraCallback {
    public final u0_2 control;
    public final CallbackToFutureAdapter.Completer<?> completer;

    public v0_2(u0_2 control, CallbackToFutureAdapter.Completer<?> completer) {
        this.control = control;
        this.completer = completer;
    }
}

// Stand-in for CameraX internal CameraX shutdown resolver (library not served here).
package usecase;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class ShutdownTask implements CallbackToFutureAdapter.Resolver<Void> {
    private final CameraRuntime runtime;

    public ShutdownTask(CameraRuntime runtime) {
        this.runtime = runtime;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<Void> completer) {
        // The task completes on the next handler turn with nothing shut down, where CameraX first
        // deinitializes its camera repository.
        runtime.handler.post(() -> completer.set(null));
        return "CameraX shutdownInternal";
    }
}

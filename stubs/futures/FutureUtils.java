// Stand-in for CameraX internal Futures (library not served here).
package futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import futureutils.FutureChains;

public final class FutureUtils {
    public static <V> ListenableFuture<V> immediate(V value) {
        return CallbackToFutureAdapter.getFuture(completer -> completer.set(value));
    }

    /** Completes the completer with the future's outcome; cancelling the completer cancels the future. */
    public static void propagate(ListenableFuture<?> input, CallbackToFutureAdapter.Completer<Object> completer) {
        FutureChains.propagate(true, input, FutureChains.IDENTITY, completer, Runnable::run);
    }
}

// Stand-in for CameraX internal Futures (library not served here).
package futures;

import androidx.arch.core.util.Function;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class FutureUtils {
    public static final Function<Object, Object> IDENTITY = input -> input;

    public static <V> ListenableFuture<V> immediate(V value) {
        return CallbackToFutureAdapter.getFuture(completer -> completer.set(value));
    }

    /** Completes the completer with the future's outcome; cancelling the completer cancels the future. */
    public static void propagate(ListenableFuture<?> input, CallbackToFutureAdapter.Completer<Object> completer) {
        propagate(true, input, IDENTITY, completer, Runnable::run);
    }

    public static void propagate(boolean propagateCancellation, ListenableFuture<?> input, Function<Object, Object> function,
            CallbackToFutureAdapter.Completer<Object> completer, Executor executor) {
        input.addListener(() -> {
            try {
                completer.set(function.apply(input.get()));
            } catch (ExecutionException e) {
                completer.setException(e.getCause());
            } catch (Exception e) {
                completer.setException(e);
            }
        }, executor);
        if (propagateCancellation) {
            completer.addCancellationListener(() -> input.cancel(true), Runnable::run);
        }
    }
}

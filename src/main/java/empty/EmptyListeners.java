/*
 * Holds shared do-nothing callbacks: a Runnable plus an RxJava 3 Action and Consumer whose methods
 * ignore any input and return at once. They keep no state, so one instance of each can be reused
 * anywhere, and each toString returns its class's simple name for readable logs.
 */
package empty;

public final class EmptyListeners {

    public static final Runnable emptyRunnable = new EmptyRunnable();
    public static final io.reactivex.rxjava3.functions.Action emptyAction = new EmptyAction();

    public static final io.reactivex.rxjava3.functions.Consumer<Object> emptyConsumer = new EmptyConsumer();

    public static final class EmptyRunnable implements Runnable {

        @Override
        public void run() {
        }

        @Override
        public String toString() {
            return "EmptyRunnable";
        }

    }

    public static final class EmptyConsumer implements io.reactivex.rxjava3.functions.Consumer<Object> {

        @Override
        public void accept(Object t) {
        }

        @Override
        public String toString() {
            return "EmptyConsumer";
        }
    }

    public static final class EmptyAction implements io.reactivex.rxjava3.functions.Action {

        @Override
        public void run() {
        }

        @Override
        public String toString() {
            return "EmptyAction";
        }
    }
}

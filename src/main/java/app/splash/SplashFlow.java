/*
 * Wraps one main-thread Handler. start posts the next step to run after the delay, and cancel
 * drops everything still pending on that handler, so a step cancelled before its time never runs.
 */
package app.splash;

import android.os.Handler;
import android.os.Looper;

/** Runs the splash screen's next step after a delay on the main thread, unless cancelled first. */
public final class SplashFlow {
    /** The screen a flow runs for. */
    public interface SplashCallback {
    }

    public final SplashCallback callback;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public SplashFlow(SplashCallback callback) {
        this.callback = callback;
    }

    public void start(Runnable next, long delayMillis) {
        handler.postDelayed(next, delayMillis);
    }

    public void cancel() {
        // The null token removes every callback and message of this handler, not just one step;
        // each flow has its own handler, so other flows are untouched.
        handler.removeCallbacksAndMessages(null);
    }
}

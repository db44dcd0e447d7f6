/*
 * Listener body for the magnifier's focus request: once the future is done, run reads its result
 * and shows success or failure on the activity's focus view; an error from the request is only
 * logged and leaves the ring as it is.
 */
package app.camera;

import android.util.Log;

import androidx.camera.core.FocusMeteringResult;

import com.google.common.util.concurrent.ListenableFuture;
import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity;

/** Shows the focus ring's success or failure once the magnifier's focus request completes. */
public final class FocusResultCallback implements Runnable {
    private final ListenableFuture<FocusMeteringResult> future;
    private final NewCameraMagnifygActivity activity;

    public FocusResultCallback(ListenableFuture<FocusMeteringResult> future, NewCameraMagnifygActivity activity, int kind) {
        this.future = future;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // get waits if the request is still pending; touching focusView needs the UI thread.
            if (future.get().isFocusSuccessful()) {
                activity.focusView.onFocusSuccess();
            } else {
                activity.focusView.onFocusFailed();
            }
        } catch (Exception e) {
            Log.e("CameraMagnifygActivity", e.toString());
        }
    }
}

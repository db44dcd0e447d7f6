/*
 * Turns a single tap on the activity's camera preview into an auto-focus request. The tap becomes
 * a metering point from the preview view's factory, and a focus action built from it goes to the
 * activity's camera control. A focus indicator is drawn at the tap, and the result future is
 * handed to a DispatchRunnable with code 16 on the main executor. Long press, double tap and scale
 * do nothing. A tap needs previewView, focusImageView and cameraControl to be set, or it throws.
 */
package app.camera.listener;

import android.graphics.Point;
import android.util.Log;

import androidx.camera.view.PreviewView;

import com.ralrobex.scanlibrary.camera.SpyglassToolsActivity;
import com.ralrobex.scanlibrary.camera.view.FocusImageView;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.camera.dispatch.DispatchRunnable;
import app.camera.gesture.GestureHelper;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.MeteringPointFactory;
import androidx.core.content.ContextCompat;
import com.google.common.util.concurrent.ListenableFuture;

public final class SpyglassTapListener implements GestureHelper.GestureListener {
    public final SpyglassToolsActivity activity;

    public SpyglassTapListener(SpyglassToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleTap(float x, float y) {
        MeteringPoint meteringPoint = null;
        Log.d("CameraMagnifygActivity", "单击");
        PreviewView previewView = this.activity.previewView;
        if (previewView != null) {
            MeteringPointFactory meteringPointFactory = previewView.getMeteringPointFactory();
            if (meteringPointFactory != null) {
                meteringPoint = meteringPointFactory.createPoint(x, y);
            }
        }
        // The point stays null when the preview view or its factory is missing, and this check
        // throws a NullPointerException rather than passing a null point to the builder.
        Objects.requireNonNull(meteringPoint);

        // Same focus request as the other camera screen: auto-focus with a 3 second duration.
        FocusMeteringAction.Builder builder = new FocusMeteringAction.Builder(meteringPoint, FocusMeteringAction.FLAG_AF);
        // The action carries FLAG_AF alone, so only focus is requested, and CameraX cancels it
        // once the auto-cancel time has passed.
        builder.setAutoCancelDuration(3L, TimeUnit.SECONDS);
        FocusMeteringAction action = builder.build();

        FocusImageView focusImageView = this.activity.focusImageView;
        // The indicator position truncates the float tap to whole pixels, e.g. (80.9, 200.4)
        // becomes (80, 200).
        focusImageView.startFocus(new Point((int) x, (int) y));
        ListenableFuture<FocusMeteringResult> future = this.activity.cameraControl.startFocusAndMetering(action);
        // The runnable runs on the activity's main executor when the focus future completes,
        // whether focusing succeeded or failed.
        future.addListener(new DispatchRunnable(future, this.activity, 16), ContextCompat.getMainExecutor(this.activity));
    }

    @Override
    public void onLongPress(float x, float y) {
    }

    @Override
    public void onDoubleTap(float x, float y) {
    }

    @Override
    public void onScale(float scale) {
    }
}

/*
 * Turns a single tap on the activity's camera preview into an auto-focus request. The tap
 * coordinates become a metering point from the preview view's factory, and a focus action built
 * from it is sent to the activity's camera control. A focus indicator is drawn at the tap, and the
 * returned future is handed to a DispatchRunnable with code 15 on the main executor. Long press,
 * double tap and scale do nothing. A tap needs the activity's previewView, focusImageView and
 * cameraControl to be set, or it throws.
 */
package app.camera.listener;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.util.Log;

import androidx.camera.view.PreviewView;

import com.ralrobex.scanlibrary.camera.NewMtCameraMaginActivity;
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

public final class CameraTapListener implements GestureHelper.GestureListener {
    public final NewMtCameraMaginActivity activity;

    @SuppressLint("LongLogTag")
    @Override
    public void onSingleTap(float x, float y) {
        MeteringPointFactory pointFactory;
        MeteringPoint meteringPoint;
        Log.d("NewMtCameraMaginActivity", "单击");
        PreviewView previewView = this.activity.previewView;
        if (previewView == null) {
            pointFactory = null;
        } else {
            pointFactory = previewView.getMeteringPointFactory();
        }
        if (pointFactory == null) {
            meteringPoint = null;
        } else {
            meteringPoint = pointFactory.createPoint(x, y);
        }
        // A missing preview view or metering point factory leaves the point null, and this check
        // throws a NullPointerException instead of building an action without a point.
        Objects.requireNonNull(meteringPoint);

        // The action is built from the tapped point with a 3 second duration.
        FocusMeteringAction.Builder builder = new FocusMeteringAction.Builder(meteringPoint, FocusMeteringAction.FLAG_AF);
        // Only FLAG_AF is requested, so the action asks for focus alone and not for exposure or
        // white balance regions; CameraX cancels it once the auto-cancel time has passed.
        builder.setAutoCancelDuration(3L, TimeUnit.SECONDS);
        FocusMeteringAction action = builder.build();

        FocusImageView focusImageView = this.activity.focusImageView;
        // The indicator takes view coordinates with the float tap position truncated to whole
        // pixels, e.g. (120.7, 45.2) becomes (120, 45).
        focusImageView.startFocus(new Point((int) x, (int) y));
        ListenableFuture<FocusMeteringResult> future = this.activity.cameraControl.startFocusAndMetering(action);
        // The runnable runs on the activity's main executor once the focus future completes,
        // whether focusing succeeded or failed.
        future.addListener(new DispatchRunnable(future, this.activity, 15), ContextCompat.getMainExecutor(this.activity));
    }

    public CameraTapListener(NewMtCameraMaginActivity activity) {
        this.activity = activity;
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

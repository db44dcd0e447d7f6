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
import u.m1_2;
import u.n1;
import u.z_2;

/**
 * Only a single tap acts; long press, double tap and scale are ignored.
 */
public final class CameraTapListener implements GestureHelper.GestureListener {
    public final NewMtCameraMaginActivity activity;

    @SuppressLint("LongLogTag")
    @Override
    public void onSingleTap(float x, float y) {
        n1 pointFactory;
        m1_2 meteringPoint;
        Log.d("NewMtCameraMaginActivity", "单击");
        PreviewView previewView = this.activity.viewFinder;
        if (previewView == null) {
            pointFactory = null;
        } else {
            pointFactory = previewView.getMeteringPointFactory();
        }
        if (pointFactory == null) {
            meteringPoint = null;
        } else {
            meteringPoint = pointFactory.a(x, y);
        }
        // Throws NullPointerException when the preview view or its metering point factory is
        // missing.
        Objects.requireNonNull(meteringPoint);

        // The action is built from the tapped point with flag 1 and a 3 second duration.
        u.y_2.a_2 builder = new u.y_2.a_2(meteringPoint, 1);
        builder.a(3L, TimeUnit.SECONDS);
        u.y_2 action = new u.y_2(builder);

        FocusImageView focusImageView = this.activity.focusView;
        // The focus indicator is drawn at the tap before the camera request completes. The result
        // goes to DispatchRunnable kind 15.
        focusImageView.startFocus(new Point((int) x, (int) y));
        v6.a_2<z_2> future = this.activity.cameraProvider.a(action);
        future.a(new DispatchRunnable(future, this.activity, 15), s0.a_2.b(this.activity));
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

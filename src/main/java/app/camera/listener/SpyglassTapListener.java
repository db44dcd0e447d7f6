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
import u.m1_2;
import u.n1;
import u.z_2;

public final class SpyglassTapListener implements GestureHelper.GestureListener {
    public final SpyglassToolsActivity activity;

    public SpyglassTapListener(SpyglassToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleTap(float x, float y) {
        m1_2 meteringPoint = null;
        Log.d("CameraMagnifygActivity", "单击");
        PreviewView previewView = this.activity.viewFinder;
        if (previewView != null) {
            n1 meteringPointFactory = previewView.getMeteringPointFactory();
            if (meteringPointFactory != null) {
                meteringPoint = meteringPointFactory.a(x, y);
            }
        }
        // Throws NullPointerException when the preview view or its factory is missing.
        // cameraProvider must also be set, or the focus call fails the same way.
        Objects.requireNonNull(meteringPoint);

        // Same focus request as the other camera screen: flag 1 and a 3 second duration.
        u.y_2.a_2 builder = new u.y_2.a_2(meteringPoint, 1);
        builder.a(3L, TimeUnit.SECONDS);
        u.y_2 action = new u.y_2(builder);

        FocusImageView focusImageView = this.activity.focusView;
        focusImageView.startFocus(new Point((int) x, (int) y));
        v6.a_2<z_2> future = this.activity.cameraProvider.a(action);
        // Kind 16 selects this screen's handling of the focus result.
        future.a(new DispatchRunnable(future, this.activity, 16), s0.a_2.b(this.activity));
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

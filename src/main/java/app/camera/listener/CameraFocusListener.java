/*
 * Turns a single tap on the camera preview into a tap-to-focus request; the zoom, long press and
 * down callbacks are left empty. The tap becomes a metering point from the activity's preview
 * view. The activity's focus view animates at that spot, and the activity's camera control runs an
 * autofocus-only action. Its result goes to FocusResultCallback on the main thread. previewView,
 * focusView and cameraControl must all be set on the activity before a tap, or a null check
 * throws.
 */
package app.camera.listener;

import android.graphics.Point;
import android.util.Log;

import androidx.camera.view.PreviewView;

import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity;
import com.ralrobex.scanlibrary.camera.view.FocusImageView;

import java.util.concurrent.TimeUnit;

import app.camera.FocusResultCallback;
import androidx.camera.core.CameraControl;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.MeteringPointFactory;
import androidx.core.content.ContextCompat;
import com.google.common.util.concurrent.ListenableFuture;
import app.camera.gesture.GestureHelper;
import kotlin.jvm.internal.Intrinsics;

public class CameraFocusListener implements GestureHelper.GestureListener {
    public final NewCameraMagnifygActivity activity;

    public CameraFocusListener(NewCameraMagnifygActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onZoom(float scale) {
    }

    @Override
    public void onSingleTap(float x, float y) {
        MeteringPointFactory meteringPointFactory;
        Log.d("CameraMagnifygActivity", "单击");
        PreviewView previewView = this.activity.previewView;
        // meteringPoint stays null when either the preview view or its factory is missing, and the
        // check below then throws a NullPointerException.
        MeteringPoint meteringPoint = null;
        if (previewView == null) {
            meteringPointFactory = null;
        } else {
            meteringPointFactory = previewView.getMeteringPointFactory();
        }
        if (meteringPointFactory != null) {
            meteringPoint = meteringPointFactory.createPoint(x, y);
        }
        Intrinsics.checkNotNull(meteringPoint);
        // Auto-focus on the tapped point, cancelled after three seconds
        FocusMeteringAction.Builder builder = new FocusMeteringAction.Builder(meteringPoint, FocusMeteringAction.FLAG_AF);
        builder.setAutoCancelDuration(3L, TimeUnit.SECONDS);
        FocusMeteringAction action = builder.build();
        FocusImageView focusImageView = this.activity.focusView;
        Intrinsics.checkNotNull(focusImageView);
        // The focus indicator gets the tap coordinates truncated to whole pixels, so 120.7 becomes
        // 120.
        focusImageView.startFocus(new Point((int) x, (int) y));
        CameraControl cameraControl = this.activity.cameraControl;
        Intrinsics.checkNotNull(cameraControl);
        ListenableFuture<FocusMeteringResult> focusFuture = cameraControl.startFocusAndMetering(action);
        Intrinsics.checkNotNullExpressionValue(focusFuture, "mCameraControl!!.startFocusAndMetering(action)");
        // The callback is given the future so it can read the result once it completes, and it
        // runs on the activity's main executor, so it may touch views.
        focusFuture.addListener(new FocusResultCallback(focusFuture, this.activity, 12), ContextCompat.getMainExecutor(this.activity));
    }

    @Override
    public void onLongPress(float x, float y) {
    }

    @Override
    public void onDown(float x, float y) {
    }
}

/*
 * Drives the camera's linear zoom from a seek bar. Each progress change is scaled to a zoom
 * fraction, logged, and sent to the activity's camera control when one exists.
 */
package app.camera.listener;

import android.annotation.SuppressLint;
import android.util.Log;
import android.widget.SeekBar;

import androidx.camera.core.CameraControl;

import com.ralrobex.scanlibrary.camera.NewMtCameraMaginActivity;

public final class NewCameraZoomListener implements SeekBar.OnSeekBarChangeListener {
    public final NewMtCameraMaginActivity activity;

    @SuppressLint("LongLogTag")
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is divided by 100, so progress 0 to 100 maps to linear zoom 0.0 to 1.0, e.g. 35
        // gives 0.35.
        float current = (float) (progress / 100.0);
        Log.e("NewMtCameraMaginActivity","onProgressChanged: progress:" + progress + ", current:" + current + ", mCameraControl: " + this.activity.cameraControl);
        CameraControl cameraControl = this.activity.cameraControl;
        // When the activity has no camera control yet, the change is only logged and dropped.
        if (cameraControl != null) {
            cameraControl.setLinearZoom(current);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public NewCameraZoomListener(NewMtCameraMaginActivity activity) {
        this.activity = activity;
    }
}

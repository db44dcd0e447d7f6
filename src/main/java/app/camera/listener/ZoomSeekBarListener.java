/*
 * Turns seek bar progress into a linear zoom on the camera activity's camera control; start and
 * stop tracking do nothing.
 */
package app.camera.listener;

import android.util.Log;
import android.widget.SeekBar;

import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity;

import androidx.camera.core.CameraControl;

public final class ZoomSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final NewCameraMagnifygActivity activity;

    public ZoomSeekBarListener(NewCameraMagnifygActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Dividing by 100.0 maps progress onto CameraX's 0 to 1 linear zoom range, so 50 gives 0.5
        // and 100 gives full zoom.
        float current = (float) (progress / 100.0);
        Log.e("CameraMagnifygActivity", "onProgressChanged: progress:" + progress + ", current:" + current + ", mCameraControl: " + this.activity.cameraControl);
        CameraControl cameraControl = this.activity.cameraControl;
        // While cameraControl is null, the change is only logged and then dropped.
        if (cameraControl != null) {
            cameraControl.setLinearZoom(current);
        }
    }
}

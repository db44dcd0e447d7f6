/*
 * Drives the camera's linear zoom from a seek bar. Each progress change is scaled to a zoom
 * fraction, logged, and passed to the activity's camera control when it is set.
 */
package app.camera.listener;

import android.util.Log;
import android.widget.SeekBar;

import androidx.camera.core.CameraControl;

import com.ralrobex.scanlibrary.camera.SpyglassToolsActivity;

public final class SpyglassZoomListener implements SeekBar.OnSeekBarChangeListener {
    public final SpyglassToolsActivity activity;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is divided by 100, so progress 0 to 100 spans linear zoom 0.0 to 1.0, e.g. 50
        // gives 0.5.
        float current = (float) (progress / 100.0);
        Log.e("CameraMagnifygActivity", "onProgressChanged: progress:" + progress + ", current:" + current + ", mCameraControl: " + this.activity.cameraControl);
        CameraControl cameraControl = this.activity.cameraControl;
        // Without a camera control the change is only logged and has no effect on zoom.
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

    public SpyglassZoomListener(SpyglassToolsActivity activity) {
        this.activity = activity;
    }
}

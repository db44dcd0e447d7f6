/*
 * Maps a seek bar's progress to the activity window's screen brightness on every progress change;
 * the touch start and stop callbacks do nothing.
 */
package app.camera.listener;

import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.ralrobex.scanlibrary.camera.NewMtCameraMaginActivity;

public final class NewCameraBrightnessListener implements SeekBar.OnSeekBarChangeListener {
    public final NewMtCameraMaginActivity activity;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Window window = this.activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Dividing by 255.0 turns progress into a brightness fraction, e.g. progress 128 gives
        // about 0.502; setAttributes is what makes the window apply the changed value.
        attributes.screenBrightness = (float) (progress / 255.0);
        window.setAttributes(attributes);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public NewCameraBrightnessListener(NewMtCameraMaginActivity activity) {
        this.activity = activity;
    }
}

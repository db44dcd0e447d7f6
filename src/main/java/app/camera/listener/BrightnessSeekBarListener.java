/*
 * Maps seek bar progress onto the brightness of the host activity's window only, leaving the
 * system brightness setting alone; the start and stop tracking callbacks do nothing.
 */
package app.camera.listener;

import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity;

public final class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final NewCameraMagnifygActivity activity;

    public BrightnessSeekBarListener(NewCameraMagnifygActivity activity) {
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
        Window window = this.activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Dividing by 255.0 turns progress into the 0 to 1 fraction the window expects, so 255
        // gives 1.0 and 128 gives about 0.50.
        attributes.screenBrightness = (float) (progress / 255.0);
        // The changed attributes take effect only once they are written back to the window.
        window.setAttributes(attributes);
    }
}

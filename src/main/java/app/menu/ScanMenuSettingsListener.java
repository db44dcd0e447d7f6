/*
 * Click handler for ScanMenuActivity whose target depends on the mode fixed at construction: mode
 * 0 opens SettingActivity1, mode 1 starts NewCameraMagnifygActivity with 2, and any other value
 * opens ToolsPictureBlurActivity. Each branch breaks, so a click opens one screen.
 */
package app.menu;

import android.content.Intent;
import android.view.View;

import com.ralrobex.pic_toolslibrary.ToolsPictureBlurActivity;
import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity;
import com.xian.bc.accounts.ui.ScanMenuActivity;
import com.xian.bc.accounts.ui.SettingActivity1;

public final class ScanMenuSettingsListener implements View.OnClickListener {
    public final int mode;
    public final ScanMenuActivity activity;

    public ScanMenuSettingsListener(ScanMenuActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                ScanMenuActivity scanMenuActivity = this.activity;
                scanMenuActivity.startActivity(new Intent(scanMenuActivity, SettingActivity1.class));
                break;
            }
            case 1: {
                ScanMenuActivity scanMenuActivity = this.activity;
                NewCameraMagnifygActivity.Companion.start(scanMenuActivity, 2);
                break;
            }
            // Catch-all for every mode except 0 and 1, negative values included.
            default: {
                ScanMenuActivity scanMenuActivity = this.activity;
                scanMenuActivity.startActivity(new Intent(scanMenuActivity, ToolsPictureBlurActivity.class));
                break;
            }
        }
    }
}

/*
 * Click handler for ScanMenuActivity whose target depends on the mode fixed at construction: mode
 * 0 starts NewCameraMagnifygActivity with 1, mode 1 starts it with 4, and any other value opens
 * PicturePixelActivity. Each branch breaks, so a click opens one screen.
 */
package app.menu;

import android.content.Intent;
import android.view.View;

import com.ralrobex.pic_toolslibrary.PicturePixelActivity;
import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity;
import com.xian.bc.accounts.ui.ScanMenuActivity;

public final class ScanMenuPixelListener implements View.OnClickListener {
    public final int mode;
    public final ScanMenuActivity activity;

    public ScanMenuPixelListener(ScanMenuActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                ScanMenuActivity scanMenuActivity = this.activity;
                NewCameraMagnifygActivity.Companion.start(scanMenuActivity, 1);
                break;
            }
            case 1: {
                ScanMenuActivity scanMenuActivity = this.activity;
                NewCameraMagnifygActivity.Companion.start(scanMenuActivity, 4);
                break;
            }
            // Catch-all for every mode except 0 and 1, negative values included.
            default: {
                ScanMenuActivity scanMenuActivity = this.activity;
                scanMenuActivity.startActivity(new Intent(scanMenuActivity, PicturePixelActivity.class));
                break;
            }
        }
    }
}

/*
 * Handles a click on NMMenuActivity according to the mode fixed at construction: mode 0 opens
 * SettingActivity1 through an explicit intent, and any other mode starts NewCameraMagnifygActivity
 * with argument 1.
 */
package app.menu;

import android.content.Intent;
import android.view.View;

import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity;
import com.xian.bc.accounts.ui.NMMenuActivity;
import com.xian.bc.accounts.ui.SettingActivity1;

public final class NMMenuSettingsListener implements View.OnClickListener {
    public final int mode;
    public final NMMenuActivity activity;

    public NMMenuSettingsListener(NMMenuActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only mode 0 falls out of this switch through its empty case; default returns before the
        // settings intent is built.
        switch (this.mode) {
            default: {
                NMMenuActivity nmMenuActivity = this.activity;
                NewCameraMagnifygActivity.Companion.start(nmMenuActivity, 1);
                return;
            }
            case 0: 
        }
        NMMenuActivity nmMenuActivity = this.activity;
        Intent intent = new Intent(nmMenuActivity, SettingActivity1.class);
        nmMenuActivity.startActivity(intent);
    }
}

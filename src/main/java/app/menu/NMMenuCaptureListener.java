/*
 * Handles a click on NMMenuActivity by starting NewCameraMagnifygActivity with an argument chosen
 * by the mode fixed at construction: mode 0 passes 11, any other mode passes 6.
 */
package app.menu;

import android.view.View;

import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity;
import com.xian.bc.accounts.ui.NMMenuActivity;

public final class NMMenuCaptureListener implements View.OnClickListener {
    public final int mode;
    public final NMMenuActivity activity;

    public NMMenuCaptureListener(NMMenuActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The empty case 0 just leaves the switch, so only mode 0 reaches the call below; every
        // other value hits default and returns early.
        switch (this.mode) {
            default: {
                NMMenuActivity nmMenuActivity = this.activity;
                NewCameraMagnifygActivity.Companion.start(nmMenuActivity, 6);
                return;
            }
            case 0: 
        }
        NMMenuActivity nmMenuActivity = this.activity;
        NewCameraMagnifygActivity.Companion.start(nmMenuActivity, 11);
    }
}

/*
 * Click handler for NMMenuActivity that starts NewCameraMagnifygActivity with 4 when mode is 0 and
 * with 15 for any other mode.
 */
package app.menu;

import android.view.View;

import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity;
import com.xian.bc.accounts.ui.NMMenuActivity;

public final class NMMenuToolListener implements View.OnClickListener {
    public final int mode;
    public final NMMenuActivity activity;

    public NMMenuToolListener(NMMenuActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The empty case 0 leaves the switch to reach the final call; default returns after its
        // own start.
        switch (this.mode) {
            default: {
                NMMenuActivity nmMenuActivity = this.activity;
                NewCameraMagnifygActivity.Companion.start(nmMenuActivity, 15);
                return;
            }
            case 0: 
        }
        NewCameraMagnifygActivity.Companion.start(this.activity, 4);
    }
}

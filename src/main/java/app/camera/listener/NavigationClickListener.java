/*
 * Click listener for the capture activity's two navigation buttons, chosen by mode: 0 closes the
 * activity, and any other value opens the album screen.
 */
package app.camera.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralrobex.scanlibrary.camera.NewAlbumActivity;
import com.ralrobex.scanlibrary.camera.NewMtCameraMaginActivity;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationClickListener implements View.OnClickListener {
    public final int mode;
    public final NewMtCameraMaginActivity activity;

    public NavigationClickListener(NewMtCameraMaginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode){
            case 0:
                Activity closingActivity = this.activity;
                Intrinsics.checkNotNullParameter(closingActivity, "this$0");
                // Closing is the only effect; no result is set before finish.
                closingActivity.finish();
                return;
            default:
                Activity launchingActivity = this.activity;
                Intrinsics.checkNotNullParameter(launchingActivity, "this$0");
                // The album opens on top of the capture activity, which is not finished and stays
                // underneath.
                launchingActivity.startActivity(new Intent(launchingActivity, NewAlbumActivity.class));
                return;
        }
    }
}

/*
 * Handles clicks for two buttons of the activity, picked by kind: kind 0 finishes the activity,
 * and any other kind opens NewAlbumActivity on top of it.
 */
package app.camera.listener;

import android.content.Intent;
import android.view.View;

import com.ralrobex.scanlibrary.camera.NewAlbumActivity;
import com.ralrobex.scanlibrary.camera.SpyglassToolsActivity;

public final class SpyglassClickListener implements View.OnClickListener {
    /**
     * Only 0 closes the screen; every other value, including negatives, opens the album screen.
     */
    public final int kind;
    public final SpyglassToolsActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.finish();
                return;
            default:
                this.activity.startActivity(new Intent(this.activity, NewAlbumActivity.class));
                return;
        }
    }

    public SpyglassClickListener(SpyglassToolsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}

/*
 * Click listener for the main tools screen that starts one of two screens, picked by the kind
 * value fixed at construction: kind 0 opens the system display settings, and every other kind
 * opens the compress screen.
 */
package app.clicks;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.ralrobex.pic_toolslibrary.PCCompressActivity;
import com.ralrobex.pic_toolslibrary.PicToolsMainActivity;

public final class MainMenuActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; only 0 is special, so 1, 5 or -1 all open the compress
     * screen.
     */
    public final int kind;
    public final PicToolsMainActivity activity;

    public MainMenuActionListener(PicToolsMainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        switch (kind) {
            case 0: {
                int id = PicToolsMainActivity.ID;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(
                        "android.settings.DISPLAY_SETTINGS"));
                return;
            }
            default: {
                int id = PicToolsMainActivity.ID;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity,
                        PCCompressActivity.class));
                return;
            }
        }
    }
}

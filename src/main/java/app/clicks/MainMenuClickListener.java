/*
 * Click listener for the main tools screen whose kind value, fixed at construction, picks the
 * screen it starts: kind 0 opens the settings screen, and every other kind opens the watermark
 * screen.
 */
package app.clicks;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.ralrobex.pic_toolslibrary.PicToolsMainActivity;
import com.ralrobex.pic_toolslibrary.PicToolsSettingActivity;
import com.ralrobex.pic_toolslibrary.ToolsWaterMarkActivity;

public final class MainMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final PicToolsMainActivity activity;

    public MainMenuClickListener(PicToolsMainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        // Any kind other than 0, including negative values, falls through to the watermark branch.
        switch (kind) {
            case 0: {
                int id = PicToolsMainActivity.ID;
                // Fails fast if the listener was built without an activity, before any Intent is
                // made.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity,
                        PicToolsSettingActivity.class));
                return;
            }
            default: {
                int id = PicToolsMainActivity.ID;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity,
                        ToolsWaterMarkActivity.class));
                return;
            }
        }
    }
}

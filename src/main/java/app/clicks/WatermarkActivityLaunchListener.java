/*
 * Launchers callbacks for the watermark screen: launch starts the activity's stored intent for a
 * result with its stored request code, and onDenied shows a short toast asking the user to check
 * permissions.
 */
package app.clicks;

import android.widget.Toast;

import com.ralrobex.pic_toolslibrary.ToolsWaterMarkActivity;
import com.yinhe.qingbiantong.R;

import common.Launchers;

public final class WatermarkActivityLaunchListener
        implements Launchers.Callbacks.ActivityRequestListener {
    public final ToolsWaterMarkActivity activity;

    @Override public void launch() {
        activity.startActivityForResult(activity.intent, activity.requestCode);
    }

    public WatermarkActivityLaunchListener(ToolsWaterMarkActivity activity) {
        this.activity = activity;
    }

    @Override public void onDenied() {
        Toast.makeText(activity, activity.getString(R.string.please_examine_premiss), Toast.LENGTH_SHORT).show();
    }
}

/*
 * Click listener for VideoDetailsActivity: kind 0 closes the activity, and any other kind calls
 * its recover method with false and a fixed tag.
 */
package app.handlers;

import android.app.Activity;
import android.view.View;

import com.ralrobex.scanlibrary.img.VideoDetailsActivity;

/**
 * VideoActionClickListener — VideoDetailsActivity 按钮单击监听
 */
public final class VideoActionClickListener implements View.OnClickListener {

    public final int kind; // 0=finish, 其他=recover
    public final VideoDetailsActivity activity;

    /**
     * kind is fixed per instance, so each button needs its own listener.
     */
    public VideoActionClickListener(VideoDetailsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: { // finish()
                Activity activity = this.activity;
                activity.finish();
                break;
            }
            default: {
                VideoDetailsActivity activity = this.activity;
                activity.recover(false, "video_recover");
                break;
            }
        }
    }
}

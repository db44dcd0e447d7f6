/*
 * Countdown that stops the activity's video playback once three seconds elapse; the per-second
 * ticks do nothing.
 */
package app.handlers;

import android.os.CountDownTimer;
import android.widget.VideoView;

import com.ralrobex.scanlibrary.img.VideoDetailsActivity;

/**
 * VideoStopTimer — 3 秒后停止视频
 */
public final class VideoStopTimer extends CountDownTimer {

    public final VideoDetailsActivity activity;

    public VideoStopTimer(VideoDetailsActivity activity) {
        // 3000 ms in total, ticking every 1000 ms.
        super(3000L, 1000L);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // no-op
    }

    @Override
    public void onFinish() {
        VideoView videoView = activity.videoView;
        // videoView may be unset, so playback is stopped only when a view exists.
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}

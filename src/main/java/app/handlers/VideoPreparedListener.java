package app.handlers;

import android.media.MediaPlayer;

import com.ralrobex.scanlibrary.img.VideoDetailsActivity;

/**
 * VideoPreparedListener — MediaPlayer 准备完成监听
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final VideoDetailsActivity activity;

    public VideoPreparedListener(VideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        VideoDetailsActivity activity = this.activity;
        // Unless full playback is set, each prepare starts a new three-second VideoStopTimer in
        // place of the one before.
        if (!activity.fullPlayback) {
            if (activity.stopTimer != null) activity.stopTimer.cancel();
            activity.stopTimer = new VideoStopTimer(activity);
            activity.stopTimer.start();
        }
    }
}

/*
 * Detail screen for one video whose path arrives in the "path" extra. It starts playing at once as
 * a preview. Its buttons route through listener objects back into playVideo, recover and
 * deleteVideo. fullPlayback and stopTimer are public state shared with those listeners and the
 * prepared listener. Both playVideo and onDestroy cancel any existing stopTimer before playback
 * restarts or the screen goes away.
 */
package com.ralrobex.scanlibrary.img;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import app.clicks.ClickDispatcher;
import app.clicks.ToolClickListener2;
import app.handlers.MediaFiles;
import app.handlers.VideoActionClickListener;
import app.handlers.VideoPreparedListener;
import app.handlers.VideoStopTimer;

import com.yinhe.qingbiantong.R;

import java.io.File;

/**
 * One found video ("path" extra): a three-second preview, full playback, recover or delete.
 */
public class VideoDetailsActivity extends AppCompatActivity {
    public String videoPath;
    public VideoView videoView;
    public boolean fullPlayback;
    public VideoStopTimer stopTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        videoPath = getIntent().getStringExtra("path");
        videoView = findViewById(R.id.video_view);
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        findViewById(R.id.title_back_img).setOnClickListener(new VideoActionClickListener(this, 0));
        findViewById(R.id.recover_button).setOnClickListener(new VideoActionClickListener(this, 1));
        findViewById(R.id.info_button).setVisibility(View.GONE);
        findViewById(R.id.play_button).setOnClickListener(new ToolClickListener2(this, 24));
        findViewById(R.id.delete_button).setOnClickListener(new ClickDispatcher(this, 19));
        playVideo(true, "video_preview");
    }

    /** Plays from the start; a preview stops after three seconds. The tag names the action. */
    public void playVideo(boolean preview, String tag) {
        // A preview leaves fullPlayback false; a full play sets it true.
        fullPlayback = !preview;
        if (stopTimer != null) stopTimer.cancel();
        // Setting the path again restarts the video from its beginning, which is how a preview
        // gives way to full playback.
        videoView.setVideoPath(videoPath);
        videoView.start();
    }

    /** Copies the video to Pictures/恢复 (and removes the original when move is set). */
    public void recover(boolean move, String tag) {
        String copy = MediaFiles.recover(this, videoPath);
        // The original is deleted only when a copy was made, so a failed copy never loses the
        // video.
        if (move && copy != null) new File(videoPath).delete();
        Toast.makeText(this, copy == null ? "恢复失败" : "已恢复到" + copy, Toast.LENGTH_SHORT).show();
    }

    public void deleteVideo(boolean confirm, String tag) {
        // The path and the confirm flag go straight to MediaFiles.delete.
        MediaFiles.delete(this, videoPath, confirm);
    }

    @Override
    protected void onDestroy() {
        // Cancelled before the view is destroyed so a pending timer does not outlive the screen.
        if (stopTimer != null) stopTimer.cancel();
        super.onDestroy();
    }
}

/*
 * Shows a picked picture in previewImage and hands touches on it to PicColorBaseListener. The pick
 * button starts the shared image-pick flow through Launchers, and the result is decoded by
 * BitmapTaskRunnable.load into the preview. The action button is hidden.
 */
package com.ralrobex.pic_toolslibrary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.camera.BitmapTaskRunnable;
import app.clicks.ImagePickCallback;
import app.clicks.PicColorBaseListener;
import app.clicks.PicColorCloseListener;
import com.yinhe.qingbiantong.R;
import common.Launchers;

/** Reads colours off a picked picture: touching it shows the colour under the finger. */
public class PICColorActivity extends AppCompatActivity {
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_color);
        setTitle(R.string.图片取色);
        imageView = findViewById(R.id.previewImage);
        imageView.setOnTouchListener(new PicColorBaseListener(this));
        findViewById(R.id.back).setOnClickListener(new PicColorCloseListener(this));
        findViewById(R.id.pick).setOnClickListener(v -> Launchers.launch(this, new ImagePickCallback(this)));
        // GONE removes the button from the layout as well, so it takes no space.
        findViewById(R.id.action).setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; a cancelled or empty result leaves the current picture in
        // place.
        if (resultCode == RESULT_OK && data != null) imageView.setImageBitmap(BitmapTaskRunnable.load(this, data));
    }
}

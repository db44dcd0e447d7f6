package com.ralrobex.pic_toolslibrary;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.camera.BitmapTaskRunnable;
import app.clicks.ClickDispatcher;
import app.clicks.ToolClickListener;
import app.clicks.ToolClickListener2;
import com.yinhe.qingbiantong.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/** Blurs a picked picture by the chosen strength and saves it. */
public class ToolsPictureBlurActivity extends AppCompatActivity {
    public static final int ID = 0;
    public Bitmap selectedImage;
    public ImageView imageView;
    public DiscreteSeekBar radiusSeekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_blur);
        setTitle(R.string.图片模糊);
        imageView = findViewById(R.id.previewImage);
        radiusSeekBar = findViewById(R.id.radiusSeekBar);
        findViewById(R.id.back).setOnClickListener(new ClickDispatcher(this, 9));
        findViewById(R.id.pick).setOnClickListener(new ToolClickListener(this, 8));
        findViewById(R.id.action).setOnClickListener(new ToolClickListener2(this, 11));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            selectedImage = BitmapTaskRunnable.load(this, data);
            imageView.setImageBitmap(selectedImage);
        }
    }
}

package com.ralrobex.pic_toolslibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.camera.BitmapTaskRunnable;
import app.clicks.ImagePickCallback;
import app.clicks.ClickDispatcher;
import app.clicks.ToolClickListener;
import app.clicks.ToolClickListener2;
import com.yinhe.qingbiantong.R;

/** Turns a picked picture grey and saves it. */
public class PictureGreyActivity extends AppCompatActivity {
    public Bitmap selectedImage;
    public ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_grey);
        setTitle(R.string.黑白图片);
        imageView = findViewById(R.id.previewImage);
        findViewById(R.id.back).setOnClickListener(new ToolClickListener(this, 3));
        findViewById(R.id.pick).setOnClickListener(new ToolClickListener2(this, 5));
        findViewById(R.id.action).setOnClickListener(new ClickDispatcher(this, 3));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            selectedImage = BitmapTaskRunnable.load(this, data);
            imageView.setImageBitmap(selectedImage);
        }
    }

    public static class PickImageCallback extends ImagePickCallback {
        public PickImageCallback(Activity activity) {
            super(activity);
        }
    }
}

package com.ralrobex.pic_toolslibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import alerter.AlertBuilder;
import app.camera.BitmapTaskRunnable;
import app.clicks.ImagePickCallback;
import app.clicks.ToolClickListener;
import app.clicks.ToolClickListener2;
import com.yinhe.qingbiantong.R;
import common.LoadingDialogHolder;
import image.HiddenImageMaker;

/** Makes a hidden picture from two picked pictures: one seen on white, one seen on black. */
public class PictureHideActivity extends AppCompatActivity {
    public Bitmap topImage;
    public Bitmap hiddenImage;
    private ImageView topView;
    private ImageView hiddenView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_hide);
        setTitle(R.string.隐藏图制作);
        topView = findViewById(R.id.previewImage);
        hiddenView = findViewById(R.id.hiddenImage);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.pick).setOnClickListener(new ToolClickListener(this, 4));
        findViewById(R.id.pick_hidden).setOnClickListener(new ToolClickListener2(this, 6));
        findViewById(R.id.action).setOnClickListener(v -> {
            if (topImage == null || hiddenImage == null) {
                AlertBuilder.of(this).setTitle(R.string.温馨提示).setText(R.string.请先选择图片)
                        .setBackgroundColor(getResources().getColor(R.color.error)).show();
                return;
            }
            LoadingDialogHolder.show(this);
            new Thread(() -> new HiddenImageMaker(this).make(topImage, hiddenImage)).start();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) return;
        Bitmap bitmap = BitmapTaskRunnable.load(this, data);
        if (requestCode == 1) {
            topImage = bitmap;
            topView.setImageBitmap(bitmap);
        } else {
            hiddenImage = bitmap;
            hiddenView.setImageBitmap(bitmap);
        }
    }

    /** Picks the picture seen on white. */
    public static class PickCallback extends ImagePickCallback {
        public PickCallback(Activity activity) {
            super(activity, 1);
        }
    }

    /** Picks the picture seen on black. */
    public static class PickImageCallback extends ImagePickCallback {
        public PickImageCallback(Activity activity) {
            super(activity, 2);
        }
    }
}

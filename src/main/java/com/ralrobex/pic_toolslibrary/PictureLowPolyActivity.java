package com.ralrobex.pic_toolslibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;

import app.camera.BitmapTaskRunnable;
import app.clicks.ImagePickCallback;
import app.clicks.ClickDispatcher;
import app.clicks.ToolClickListener;
import com.yinhe.qingbiantong.R;
import databinding.ActivityPictureLowpolyBindingImpl;

/** Redraws a picked picture as low-poly triangles and saves it; each picture is processed once. */
public class PictureLowPolyActivity extends AppCompatActivity {
    public static final int ID = 0;
    public ActivityPictureLowpolyBindingImpl binding;
    public Bitmap selectedBitmap;
    public boolean processed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityPictureLowpolyBindingImpl) ViewDataBinding.inflateInternal(getLayoutInflater(),
                R.layout.activity_picture_lowpoly, null, false, null);
        setContentView(binding.getRoot());
        setTitle(R.string.低多边形);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.pick).setOnClickListener(new ClickDispatcher(this, 4));
        findViewById(R.id.action).setOnClickListener(new ToolClickListener(this, 5));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            selectedBitmap = BitmapTaskRunnable.load(this, data);
            processed = false;
            binding.previewImage.setImageBitmap(selectedBitmap);
        }
    }

    public static class LaunchCallback extends ImagePickCallback {
        public LaunchCallback(Activity activity) {
            super(activity);
        }
    }
}

package com.ralrobex.pic_toolslibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;

import app.camera.BitmapTaskRunnable;
import app.clicks.ImagePickCallback;
import app.clicks.ClickDispatcher;
import app.clicks.ToolClickListener;
import app.clicks.ToolClickListener2;
import com.yinhe.qingbiantong.R;
import databinding.ActivityPictureSketchBindingImpl;

/** Turns a picked picture into a pencil sketch and saves it. */
public class PictureSketchActivity extends AppCompatActivity {
    public ActivityPictureSketchBindingImpl binding;
    public Bitmap selectedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityPictureSketchBindingImpl) ViewDataBinding.inflateInternal(getLayoutInflater(),
                R.layout.activity_picture_sketch, null, false, null);
        setContentView(binding.getRoot());
        setTitle(R.string.素描图片);
        findViewById(R.id.back).setOnClickListener(new ToolClickListener2(this, 8));
        findViewById(R.id.pick).setOnClickListener(new ClickDispatcher(this, 7));
        findViewById(R.id.action).setOnClickListener(new ToolClickListener(this, 7));
    }

    /**
     * Worker-thread body of the sketch (colour dodge of the grey picture with its blurred negative):
     * shows the result and saves it.
     */
    public void makeSketch() {
        int w = selectedBitmap.getWidth(), h = selectedBitmap.getHeight();
        int[] px = new int[w * h];
        selectedBitmap.getPixels(px, 0, w, 0, 0, w, h);
        int[] grey = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            grey[i] = (Color.red(px[i]) * 30 + Color.green(px[i]) * 59 + Color.blue(px[i]) * 11) / 100;
            px[i] = Color.rgb(255 - grey[i], 255 - grey[i], 255 - grey[i]);
        }
        Bitmap negative = Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
        Bitmap small = Bitmap.createScaledBitmap(negative, Math.max(1, w / 8), Math.max(1, h / 8), true);
        Bitmap.createScaledBitmap(small, w, h, true).getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            int b = Color.red(px[i]);
            int v = b == 255 ? 255 : Math.min(255, grey[i] * 255 / (255 - b));
            px[i] = Color.rgb(v, v, v);
        }
        Bitmap sketch = Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
        runOnUiThread(() -> binding.previewImage.setImageBitmap(sketch));
        BitmapTaskRunnable.save(this, sketch, "/工具箱/素描图片/", -1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            selectedBitmap = BitmapTaskRunnable.load(this, data);
            binding.previewImage.setImageBitmap(selectedBitmap);
        }
    }

    public static class LaunchCallback extends ImagePickCallback {
        public LaunchCallback(Activity activity) {
            super(activity);
        }
    }
}

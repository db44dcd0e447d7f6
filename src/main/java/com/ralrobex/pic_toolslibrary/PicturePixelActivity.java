package com.ralrobex.pic_toolslibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;

import app.camera.BitmapTaskRunnable;
import app.clicks.ImagePickCallback;
import app.clicks.ClickDispatcher;
import app.clicks.ToolClickListener;
import app.clicks.ToolClickListener2;
import com.yinhe.qingbiantong.R;
import databinding.ActivityPicturePixelBindingImpl;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Turns a picked picture into blocks of the chosen size and saves it. */
public class PicturePixelActivity extends AppCompatActivity {
    public ActivityPicturePixelBindingImpl binding;
    public Bitmap selectedBitmap;
    public Bitmap inputImage;
    public Uri inputSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityPicturePixelBindingImpl) ViewDataBinding.inflateInternal(getLayoutInflater(),
                R.layout.activity_picture_pixel, null, false, null);
        setContentView(binding.getRoot());
        setTitle(R.string.像素图片);
        findViewById(R.id.back).setOnClickListener(new ToolClickListener2(this, 7));
        findViewById(R.id.pick).setOnClickListener(new ClickDispatcher(this, 6));
        findViewById(R.id.action).setOnClickListener(new ToolClickListener(this, 6));
    }

    /** A new file under the public pictures folder for this tool. */
    public File createOutputFile() {
        return outputFile(this, "/工具箱/像素图片/");
    }

    static File outputFile(Activity activity, String dir) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dir);
        folder.mkdirs();
        return new File(folder, "Image-" + new SimpleDateFormat("HH-mm-ss").format(new Date()) + ".png");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            inputSource = data.getData();
            inputImage = selectedBitmap = BitmapTaskRunnable.load(this, data);
            binding.previewImage.setImageBitmap(selectedBitmap);
        }
    }

    public static class LaunchCallback extends ImagePickCallback {
        public LaunchCallback(Activity activity) {
            super(activity);
        }
    }

    /** Shrinks the picture by the block size and blows it up again without smoothing, then saves it. */
    public class PixelTask extends Thread {
        private final Bitmap image;
        private final File output;
        private final int blockSize;

        public PixelTask(Bitmap image, Uri source, File output, int blockSize) {
            this.image = image;
            this.output = output;
            this.blockSize = Math.max(1, blockSize);
        }

        @Override
        public void run() {
            Bitmap small = Bitmap.createScaledBitmap(image, Math.max(1, image.getWidth() / blockSize),
                    Math.max(1, image.getHeight() / blockSize), false);
            Bitmap result = Bitmap.createScaledBitmap(small, image.getWidth(), image.getHeight(), false);
            runOnUiThread(() -> binding.previewImage.setImageBitmap(result));
            BitmapTaskRunnable.write(PicturePixelActivity.this, result, output);
        }
    }
}

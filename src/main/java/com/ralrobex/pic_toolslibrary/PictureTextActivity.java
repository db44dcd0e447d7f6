package com.ralrobex.pic_toolslibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import picker.RendererFactory;
import androidx.databinding.ViewDataBinding;

import app.camera.BitmapTaskRunnable;
import app.camera.CallbackAdapter;
import app.clicks.ImagePickCallback;
import app.clicks.ClickDispatcher;
import app.clicks.ToolClickListener2;
import app.clicks.ColorDialogCancelListener;
import app.clicks.ColorPickerChangeListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.yinhe.qingbiantong.R;
import databinding.ActivityPictureTextBindingImpl;
import colorpicker.PickerButtonListener;

import java.io.File;

/** Writes a text in the chosen colour, size and style across a picked picture and saves it. */
public class PictureTextActivity extends AppCompatActivity {
    public static final int ID = 0;
    public ActivityPictureTextBindingImpl binding;
    public Uri selectedImage;
    public Bitmap sourceBitmap;
    public int textColor = Color.BLACK;
    public int textStyle = Typeface.NORMAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityPictureTextBindingImpl) ViewDataBinding.inflateInternal(getLayoutInflater(),
                R.layout.activity_picture_text, null, false, null);
        setContentView(binding.getRoot());
        setTitle(R.string.文字图片);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.pick).setOnClickListener(new ToolClickListener2(this, 9));
        findViewById(R.id.action).setOnClickListener(new ClickDispatcher(this, 8));
        binding.styleGroup.setOnCheckedChangeListener((group, id) ->
                textStyle = id == R.id.bold ? Typeface.BOLD : id == R.id.italic ? Typeface.ITALIC : Typeface.NORMAL);
        binding.colorCard.setOnClickListener(v -> {
            ColorPickerDialogBuilder builder = new ColorPickerDialogBuilder(this);
            builder.dialogBuilder.setTitle(R.string.图片颜色);
            builder.initialColors[0] = textColor;
            builder.colorPickerView.setRenderer(RendererFactory.create(1));
            builder.colorPickerView.setDensity(12);
            builder.colorPickerView.colorChangedListeners.add(ColorPickerChangeListener.pictureTextPicker);
            builder.dialogBuilder.setPositiveButton(R.string.确定, new PickerButtonListener(builder, new CallbackAdapter(this, 9)));
            builder.dialogBuilder.setNegativeButton(R.string.取消, ColorDialogCancelListener.pictureText);
            builder.alphaSliderEnabled = false;
            builder.build().show();
        });
    }

    /** A new file under the public pictures folder for this tool. */
    public File createOutputFile() {
        return PicturePixelActivity.outputFile(this, "/工具箱/文字图片/");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            sourceBitmap = BitmapTaskRunnable.load(this, data);
            selectedImage = sourceBitmap == null ? null : data.getData();
            binding.previewImage.setImageBitmap(sourceBitmap);
        }
    }

    public static class PickImageCallback extends ImagePickCallback {
        public PickImageCallback(Activity activity) {
            super(activity);
        }
    }

    /** Draws the text, centred line by line, on a copy of the picture, shows it and saves it to file. */
    public class CreateImageThread extends Thread {
        private final int color;
        private final Bitmap source;
        private final File file;
        private final int style;
        private final String text;
        private final int size;

        public CreateImageThread(int color, Bitmap source, File file, int style, String text, int size) {
            this.color = color;
            this.source = source;
            this.file = file;
            this.style = style;
            this.text = text;
            this.size = size;
        }

        @Override
        public void run() {
            Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            paint.setTypeface(Typeface.defaultFromStyle(style));
            // The size is given per 360 px of picture width.
            paint.setTextSize(Math.max(1, size) * out.getWidth() / 360f);
            paint.setTextAlign(Paint.Align.CENTER);
            String[] lines = text.split("\n");
            float lineHeight = paint.getFontSpacing();
            float y = (out.getHeight() - lineHeight * lines.length) / 2 - paint.ascent();
            Canvas canvas = new Canvas(out);
            for (String line : lines) {
                canvas.drawText(line, out.getWidth() / 2f, y, paint);
                y += lineHeight;
            }
            runOnUiThread(() -> binding.previewImage.setImageBitmap(out));
            BitmapTaskRunnable.write(PictureTextActivity.this, out, file);
        }
    }
}

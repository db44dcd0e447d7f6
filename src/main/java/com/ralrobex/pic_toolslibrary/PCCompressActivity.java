/*
 * Lets the user pick a picture, copies it into the cache, and previews it along with its size. The
 * back, pick and compress buttons go to listeners defined elsewhere, which share selectedFile and
 * selectedBitmap with onActivityResult. Compressor does the actual work: it scales a file down and
 * re-encodes it into a compress folder in the cache.
 */
package com.ralrobex.pic_toolslibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.format.Formatter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;

import app.clicks.ImagePickCallback;
import app.clicks.ClickDispatcher;
import app.clicks.ToolClickListener;
import app.clicks.ToolClickListener2;
import com.yinhe.qingbiantong.R;
import common.MediaScanner;
import databinding.ActivityPictureCompressBindingImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Compresses a picked picture as JPEG at the chosen quality; the size is shown before and after. */
public class PCCompressActivity extends AppCompatActivity {
    public ActivityPictureCompressBindingImpl binding;
    public Bitmap selectedBitmap;
    public File selectedFile;
    public File compressedFile;
    public MediaScanner mediaScanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cast to ActivityPictureCompressBindingImpl so that previewImage and sizeText are
        // reachable when a picture arrives.
        binding = (ActivityPictureCompressBindingImpl) ViewDataBinding.inflateInternal(getLayoutInflater(),
                R.layout.activity_picture_compress, null, false, null);
        setContentView(binding.getRoot());
        setTitle(R.string.图片压缩);
        findViewById(R.id.back).setOnClickListener(new ToolClickListener2(this, 2));
        findViewById(R.id.pick).setOnClickListener(new ClickDispatcher(this, 1));
        findViewById(R.id.action).setOnClickListener(new ToolClickListener(this, 2));
    }

    public String formatFileSize(long size) {
        return Formatter.formatFileSize(this, size);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves the previous selection in place; requestCode
        // is not checked, so every result comes through here.
        if (resultCode != RESULT_OK || data == null) return;
        // The picked picture is copied to a file, which the compressor reads.
        File file = new File(getCacheDir(), "Image-" + System.currentTimeMillis() + ".jpg");
        // Both streams close when the block ends, including on failure; a missing Uri or an
        // unreadable source ends in the catch and returns with nothing newly selected.
        try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end, which stops the loop, and each write covers only the n
            // bytes just read.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (Exception e) {
            return;
        }
        // The fields change only after the copy has completed, so the listeners never see a
        // half-written file.
        selectedFile = file;
        selectedBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        binding.previewImage.setImageBitmap(selectedBitmap);
        // Formatter turns the byte count into a readable size in the device's locale, with a unit
        // such as kB or MB.
        binding.sizeText.setText(String.format("Size : %s", formatFileSize(file.length())));
    }

    /**
     * The shared ImagePickCallback bound to an activity, offered under this screen's name.
     */
    public static class LaunchCallback extends ImagePickCallback {
        public LaunchCallback(Activity activity) {
            super(activity);
        }
    }

    /** Scales a picture file down to fit maxWidth x maxHeight and writes it in the given format and quality. */
    public static class Compressor {
        /**
         * The defaults bound the output to 612 x 816 at JPEG quality 80; any of these fields may
         * be changed before compressToFile is called.
         */
        public float maxWidth = 612f;
        public float maxHeight = 816f;
        public int quality = 80;
        public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        public String fileName;
        public String destinationPath;

        public Compressor(Context context, Object options) {
            // The output folder is compress inside the app cache; a File is built from this path,
            // so the trailing slash does no harm.
            destinationPath = context.getCacheDir().getAbsolutePath() + "/compress/";
        }

        public File compressToFile(File source) throws Exception {
            Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath());
            // The scale is the smaller of the two fit ratios, capped at 1 so pictures are never
            // enlarged. For example, 1224 x 1632 gives min(0.5, 0.5) = 0.5 and becomes 612 x 816,
            // while 300 x 400 keeps scale 1 and its size.
            float scale = Math.min(1f, Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight()));
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            }
            File dir = new File(destinationPath);
            // The mkdirs result is not checked: an existing folder is fine, and a folder that
            // cannot be made shows up as a failure to open the stream below.
            dir.mkdirs();
            // Without fileName, the output takes the source's name inside the destination folder.
            File out = new File(dir, fileName != null ? fileName : source.getName());
            try (FileOutputStream stream = new FileOutputStream(out)) {
                // quality runs from 0 to 100; PNG is lossless and ignores it.
                bitmap.compress(compressFormat, quality, stream);
            }
            return out;
        }
    }
}

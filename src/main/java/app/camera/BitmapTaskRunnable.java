/*
 * Runs off the main thread: run picks host and filter by kind, filtered makes the new bitmap, and
 * save writes it, then either leaves reporting to MediaScanCompletedListener or scans and shows
 * the saved alert itself. Every UI step goes through runOnUiThread, and every failure path only
 * closes LoadingDialogHolder.dialog, which must be set beforehand.
 */
package app.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;

import androidx.appcompat.app.AppCompatActivity;

import alerter.AlertBuilder;
import app.clicks.MediaScanCompletedListener;
import com.ralrobex.pic_toolslibrary.PictureGreyActivity;
import com.ralrobex.pic_toolslibrary.ToolsPictureBlurActivity;
import com.yinhe.qingbiantong.R;
import common.LoadingDialogHolder;
import storage.ImageSaver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Picture work on a worker thread, by kind: 6 greys PictureGreyActivity's picture, 12 blurs
 * ToolsPictureBlurActivity's, any other saves the given bitmap (the PDF page of SaveEndActivity).
 * Each result is saved, handed to the media scanner and reported with the saved path.
 */
public final class BitmapTaskRunnable implements Runnable {
    private final Object host;
    private final Bitmap bitmap;
    private final int kind;

    public BitmapTaskRunnable(Object host, int kind) {
        this(host, null, kind);
    }

    public BitmapTaskRunnable(Object host, Bitmap bitmap, int kind) {
        this.host = host;
        this.bitmap = bitmap;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 6) {
            // The cast fixes which host each kind needs; a host of another class throws
            // ClassCastException.
            PictureGreyActivity activity = (PictureGreyActivity) host;
            Bitmap grey = filtered(activity.selectedImage, 0);
            activity.runOnUiThread(() -> activity.imageView.setImageBitmap(grey));
            save(activity, grey, "/工具箱/黑白图片/", -1);
        } else if (kind == 12) {
            ToolsPictureBlurActivity activity = (ToolsPictureBlurActivity) host;
            // Progress 0 is raised to 1 because blur 0 selects the grey filter; factor 1 scales to
            // the same size and back, so the picture stays as it was.
            Bitmap blurred = filtered(activity.selectedImage, Math.max(1, activity.radiusSeekBar.getProgress()));
            activity.runOnUiThread(() -> activity.imageView.setImageBitmap(blurred));
            save(activity, blurred, "/工具箱/图片模糊/", 2);
        } else {
            save((AppCompatActivity) host, bitmap, "/工具箱/PDF转图片/", -1);
        }
    }

    /** blur 0 gives a grey copy; a larger blur shrinks the picture by that factor and scales it back smoothly. */
    private static Bitmap filtered(Bitmap source, int blur) {
        if (blur > 0) {
            // Each side stays at least 1 px, as a zero size makes createScaledBitmap throw: a
            // 1000x600 picture at blur 4 shrinks to 250x150, and a 3 px side at blur 8 becomes 1
            // px.
            Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / blur), Math.max(1, source.getHeight() / blur), true);
            return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
        }
        int w = source.getWidth(), h = source.getHeight();
        // One int per pixel, filled row by row with stride w.
        int[] px = new int[w * h];
        source.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            // Weighted 30/59/11 percent: red 200, green 100, blue 50 gives (6000 + 5900 + 550) /
            // 100 = 124; alpha is kept.
            int grey = (Color.red(px[i]) * 30 + Color.green(px[i]) * 59 + Color.blue(px[i]) * 11) / 100;
            px[i] = Color.argb(Color.alpha(px[i]), grey, grey, grey);
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Decodes the picture the picker returned, or null. */
    public static Bitmap load(Context context, Intent data) {
        // Closes the stream in all cases; any exception yields null, as does a stream
        // BitmapFactory cannot decode.
        try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** Saves under the pictures folder dir; scanKind >= 0 reports through MediaScanCompletedListener of that kind. */
    public static void save(AppCompatActivity activity, Bitmap bitmap, String dir, int scanKind) {
        String path = ImageSaver.save(bitmap, dir, "Image-" + new SimpleDateFormat("HH-mm-ss").format(new Date()) + ".png");
        // A null path means saving failed; only the dialog is closed and no alert is shown.
        if (path == null) {
            activity.runOnUiThread(() -> LoadingDialogHolder.dialog.dismiss());
        } else if (scanKind >= 0) {
            // Reporting is left to the listener of that kind.
            MediaScannerConnection.scanFile(activity, new String[]{path}, null, new MediaScanCompletedListener(activity, path, scanKind));
        } else {
            scan(activity, path);
        }
    }

    /** Writes the bitmap as PNG to file, then scans it and reports it. */
    public static void write(Activity activity, Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // A failed write stops here without scanning or alerting.
            activity.runOnUiThread(() -> LoadingDialogHolder.dialog.dismiss());
            return;
        }
        scan(activity, file.getAbsolutePath());
    }

    private static void scan(Activity activity, String path) {
        // The scan callback may come on another thread, so the alert is posted to the UI thread.
        MediaScannerConnection.scanFile(activity, new String[]{path}, null, (p, uri) -> activity.runOnUiThread(() -> saved(activity, path)));
    }

    /** Closes the loading dialog and shows the success alert with the path. */
    public static void saved(Activity activity, String path) {
        // Must run on the UI thread with the dialog set.
        LoadingDialogHolder.dialog.dismiss();
        AlertBuilder.of(activity).setTitle(R.string.保存成功).setText(activity.getString(R.string.已保存到) + path)
                .setBackgroundColor(activity.getResources().getColor(R.color.success)).show();
    }
}

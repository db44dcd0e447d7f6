/*
 * Receives the outcome of an ImageCapture save to a file. On success it compresses the saved photo
 * through ImageUtils, logs the sizes before and after, stores the compressed path on the activity,
 * and shows the photo as a round thumbnail on the activity's photo button. A failure is only
 * logged.
 */
package app.camera.listener;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.ralrobex.scanlibrary.camera.NewMtCameraMaginActivity;

import java.io.File;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import app.camera.util.ImageUtils;
import app.common.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public final class PhotoSaveCallback implements ImageCapture.OnImageSavedCallback {
    public final File photoFile;
    public final NewMtCameraMaginActivity activity;

    @SuppressLint("LongLogTag")
    @Override
    public void onError(ImageCaptureException exc) {
        Log.e("NewMtCameraMaginActivity", "Photo capture failed: " + exc.getMessage(), exc);
    }

    @Override
    public void onImageSaved(ImageCapture.OutputFileResults output) {
        // The sizes before and after compression are read only for the debug log line below.
        int sizeBefore = ImageUtils.getFileSize(this.photoFile.getAbsolutePath());
        String compressedPath = ImageUtils.compressQuality(this.activity, this.photoFile.getAbsolutePath());
        Log.d("HttpManager", "压缩前" + sizeBefore + "压缩后" + ImageUtils.getFileSize(compressedPath));
        // The path is stored even when compression returns an empty path. The new picture
        // becomes the album thumbnail.
        this.activity.imagePath = compressedPath;
        // Glide loads the uncompressed photoFile, not compressedPath, and crops it to a circle.
        Glide.with(this.activity).load(this.photoFile).apply(RequestOptions.circleCropTransform())
                .into(this.activity.photoViewButton);
        // An empty path from compressQuality is reported with a toast, after the thumbnail and
        // imagePath have already been set.
        if (TextUtils.isEmpty(compressedPath)) {
            ToastUtils.show("识别异常，请稍后重试。");
        }
    }

    public PhotoSaveCallback(File photoFile, NewMtCameraMaginActivity activity) {
        this.photoFile = photoFile;
        this.activity = activity;
    }
}

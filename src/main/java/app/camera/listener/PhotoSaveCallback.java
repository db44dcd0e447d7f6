package app.camera.listener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;

import com.ralrobex.scanlibrary.camera.NewMtCameraMaginActivity;

import java.io.File;

import app.camera.util.ImageUtils;
import app.common.ToastUtils;
import u.c1_2;
import u.s0_2;

public final class PhotoSaveCallback implements s0_2.k_2 {
    public final File photoFile;
    public final NewMtCameraMaginActivity activity;

    @SuppressLint("LongLogTag")
    @Override
    public void a(c1_2 exc) {
        // A capture failure is only logged: no dialog, no toast.
        Log.e("NewMtCameraMaginActivity", "Photo capture failed: " + ((Object) exc.getMessage()), exc);
    }

    @Override
    public void b(s0_2.m_2 output) {
        int sizeBefore = ImageUtils.getFileSize(this.photoFile.getAbsolutePath());
        String compressedPath = ImageUtils.compressQuality(this.activity, this.photoFile.getAbsolutePath());
        Log.d("HttpManager", "压缩前" + sizeBefore + "压缩后" + ImageUtils.getFileSize(compressedPath));
        // The path is stored before the loading dialog shows, and it is stored even when
        // compression returns an empty path. The result branch for this activity later dismisses
        // the same dialog.
        this.activity.imagePath = compressedPath;
        Dialog dialog = this.activity.loadingDialog;
        if (dialog != null) {
            dialog.show();
        }
        if (TextUtils.isEmpty(compressedPath)) {
            ToastUtils.show("识别异常，请稍后重试。");
        }
    }

    public PhotoSaveCallback(File photoFile, NewMtCameraMaginActivity activity) {
        this.photoFile = photoFile;
        this.activity = activity;
    }
}

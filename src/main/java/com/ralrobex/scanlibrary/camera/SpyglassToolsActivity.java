/*
 * Binds the camera through MultiTaskRunnable once the provider is ready, and takes photos into the
 * folder StoragePaths.getDcimCameraPath names, each named by capture time in milliseconds. The
 * album button shows the last listed photo of that folder and is refreshed on every resume and
 * after each save. Zoom, flash, capture, switch and the album button hand their events to listener
 * classes built with this activity and a kind number.
 */
package com.ralrobex.scanlibrary.camera;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import app.camera.MultiTaskRunnable;
import app.camera.listener.FlashToggleListener;
import app.camera.listener.SpyglassClickListener;
import app.camera.listener.SpyglassPermissionCallback;
import app.camera.listener.SpyglassZoomListener;
import app.camera.util.ImageUtils;
import app.clicks.ToolClickListener2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.common.util.concurrent.ListenableFuture;
import com.hjq.permissions.XXPermissions;
import com.ralrobex.scanlibrary.camera.view.FocusImageView;
import com.yinhe.qingbiantong.R;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

import common.SharedPrefsBooleanDelegate;
import storage.StoragePaths;

/** Spyglass: a zoomable camera preview with tap to focus, flash, front/back switch and photos for the album. */
public final class SpyglassToolsActivity extends AppCompatActivity {
    /**
     * Kotlin property references naming hasGetPermission and hasRefusePermission, with ()Z marking
     * no-argument boolean getters in JVM descriptor form.
     */
    public static final KProperty<Object>[] properties = new KProperty[]{
            new PropertyReference1Impl(SpyglassToolsActivity.class, "hasGetPermission", "getHasGetPermission()Z", 0),
            new PropertyReference1Impl(SpyglassToolsActivity.class, "hasRefusePermission", "getHasRefusePermission()Z", 0)};

    /**
     * Boolean delegates under their own preference keys, separate from the recognition camera's
     * keys.
     */
    public final SharedPrefsBooleanDelegate<Boolean> hasGetPermission = new SharedPrefsBooleanDelegate<>("SPYGLASS_HAS_PERMISSION", false);
    public final SharedPrefsBooleanDelegate<Boolean> hasRefusePermission = new SharedPrefsBooleanDelegate<>("SPYGLASS_REFUSE_PERMISSION", false);

    public PreviewView previewView;
    public FocusImageView focusImageView;
    public CameraControl cameraControl;
    public CameraInfo cameraInfo;
    public CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
    /**
     * Starts null, so takePhoto does nothing until it is set.
     */
    public ImageCapture imageCapture;
    public int flashMode = ImageCapture.FLASH_MODE_OFF;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mt_camera_layout);
        previewView = findViewById(R.id.viewFinder);
        focusImageView = findViewById(R.id.focus_view);
        // The light_zoom slider, which the recognition camera drives with a brightness listener,
        // is hidden here.
        findViewById(R.id.light_zoom).setVisibility(View.GONE);
        findViewById(R.id.back).setOnClickListener(new SpyglassClickListener(this, 0));
        findViewById(R.id.photo_view_button).setOnClickListener(new SpyglassClickListener(this, 1));
        findViewById(R.id.camera_capture_button).setOnClickListener(new FlashToggleListener(this, 0));
        findViewById(R.id.flash_switch_button).setOnClickListener(new FlashToggleListener(this, 1));
        findViewById(R.id.camera_switch_button).setOnClickListener(new ToolClickListener2(this, 19));
        ((SeekBar) findViewById(R.id.linear_zoom)).setOnSeekBarChangeListener(new SpyglassZoomListener(this));
        // Camera and storage first (camera alone from Android 13, which grants no storage
        // permission); a refusal closes the screen (SpyglassPermissionCallback).
        XXPermissions.with(this).permission(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.CAMERA}
                : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}).request(new SpyglassPermissionCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume so a photo added or removed while away, for example in the
        // album screen, shows up on return.
        showThumbnail();
    }

    /** The newest photo of the album as the round album button. */
    private void showThumbnail() {
        ArrayList<String> photos = ImageUtils.listPhotos(StoragePaths.getDcimCameraPath());
        // The cast types the conditional as Object so Glide's load(Object) overload takes either
        // the drawable id or the path; the last list entry is taken as the newest, matching the
        // album's reversal.
        Glide.with(this).load(photos.isEmpty() ? (Object) R.drawable.camera_ic_photo : photos.get(photos.size() - 1))
                .apply(RequestOptions.circleCropTransform()).into((ImageButton) findViewById(R.id.photo_view_button));
    }

    public void startCamera() {
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(this);
        // The runnable runs on the main thread once the provider future completes.
        future.addListener(new MultiTaskRunnable(future, this, 17), ContextCompat.getMainExecutor(this));
    }

    /** Takes a photo into the album folder. */
    public void takePhoto() {
        if (imageCapture == null) return;
        File dir = new File(StoragePaths.getDcimCameraPath());
        // Creates the folder on first use; the result is ignored because an existing folder also
        // returns false.
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        imageCapture.takePicture(new ImageCapture.OutputFileOptions.Builder(file).build(), ContextCompat.getMainExecutor(this),
                new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(ImageCapture.OutputFileResults output) {
                        Toast.makeText(SpyglassToolsActivity.this, "已保存到" + file.getPath(), Toast.LENGTH_SHORT).show();
                        // Refreshing right after the save puts the new photo on the album button.
                        showThumbnail();
                    }

                    @Override
                    public void onError(ImageCaptureException exception) {
                        // A failed capture leaves the thumbnail unchanged.
                        Toast.makeText(SpyglassToolsActivity.this, "拍照失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}

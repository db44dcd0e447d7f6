/*
 * Runs a CameraX capture screen. onCreate hooks observers to the view model's LiveData, makes the
 * status bar transparent, hands this activity to listener objects on the seek bars and buttons,
 * and sets the window brightness to half. It then starts the camera, asks for permissions once, or
 * closes the screen. startCamera gets the camera provider asynchronously and passes it to a
 * MultiTaskRunnable on the main thread. Fields such as cameraControl, imageCapture and cameraInfo
 * are never assigned in this class and stay null until other code sets them. onResume shows the
 * newest DCIM camera photo as a round thumbnail.
 */
package com.ralrobex.scanlibrary.camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Toast;
import android.os.Build;

import app.camera.util.ImageUtils;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.camera.dispatch.FeedBackHost;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;

import com.bumptech.glide.request.RequestOptions;

import app.clicks.ToolClickListener2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.ralrobex.scanlibrary.camera.view.FocusImageView;
import com.yinhe.qingbiantong.R;

import androidx.core.content.ContextCompat;

import dialog.LoadingDialog;

import com.google.common.util.concurrent.ListenableFuture;

import storage.ImageSaver;

import app.camera.listener.BillTotalObserver;
import app.camera.listener.CaptureOrFlashClickListener;
import app.camera.listener.NavigationClickListener;
import app.camera.listener.NewCameraBrightnessListener;
import app.camera.listener.NewCameraZoomListener;
import app.camera.listener.ResultObserver;


import androidx.core.app.ActivityCompat;

import common.SharedPrefsBooleanDelegate;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.PropertyReference1Impl;

import storage.StoragePaths;

import app.camera.MultiTaskRunnable;

import app.ocr.OcrViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NewMtCameraMaginActivity extends FeedBackHost {

    /**
     * hasCameraPermissions requires every entry here to be granted, so adding a permission also
     * gates the camera on it. Android 13 and later grant no storage permission, and the screen
     * needs none there.
     */
    public static final String[] requiredPermissions  = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.CAMERA} : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    //权限
    public final SharedPrefsBooleanDelegate<Boolean> permissionStore  = new SharedPrefsBooleanDelegate<>("ISHASCAMERAPERMISS", false);

    //相机控制
    public CameraControl cameraControl;
    /**
     * The back camera is the default until something replaces this selector.
     */
    public CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;

    //视图view
    public PreviewView previewView;
    public ImageButton photoViewButton;
    public FocusImageView focusImageView;
    public SeekBar linearZoomBar,lightZoomBar;
    /**
     * Created near the end of onCreate and shut down in onDestroy. Every onCreate path reaches
     * that assignment, even the ones that call finish, so onDestroy never sees it null.
     */
    public ExecutorService cameraExecutor;

    public OcrViewModel cameraViewModel;
    public LoadingDialog loadingDialog;

    public ImageCapture imageCapture;
    /**
     * Capture starts with the flash off.
     */
    public int flashMode = ImageCapture.FLASH_MODE_OFF;

    public String imagePath = "";
    public CameraInfo cameraInfo;

    public ImageSaver imageSaver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mt_camera_layout);

        loadingDialog = new LoadingDialog(this, R.style.dialog);
        cameraViewModel = new ViewModelProvider(this).get(OcrViewModel.class);
        // ViewModelProvider.get does not return null, so these checks only guard the LiveData
        // fields.
        if(cameraViewModel != null){
            LiveData error = cameraViewModel.errorLiveData;
            if(error != null){
                error.observe(this,new BillTotalObserver(this,1));
            }
        }
        if(cameraViewModel != null){
            LiveData landscape = cameraViewModel.landscapeLiveData;
            if(landscape != null){
                landscape.observe(this, new ResultObserver(this, 0));
            }
        }

        Window window = getWindow();
        // Clearing the translucent flag and setting the fullscreen layout flags lets content draw
        // beneath the status bar, which then shows through as transparent.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS bit is needed here; without it
        // setStatusBarColor has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        linearZoomBar = findViewById(R.id.linear_zoom);
        lightZoomBar = findViewById(R.id.light_zoom);
        photoViewButton = findViewById(R.id.photo_view_button);
        View returnButton = findViewById(R.id.back);
        if(returnButton != null){
            // The int argument selects the listener's behaviour. The back button passes 0 and the
            // photo button passes 1.
            returnButton.setOnClickListener(new NavigationClickListener(this, 0));
        }
        if(lightZoomBar != null){
            lightZoomBar.setOnSeekBarChangeListener(new NewCameraBrightnessListener(this));
        }
        if(linearZoomBar != null){
            linearZoomBar.setOnSeekBarChangeListener(new NewCameraZoomListener(this));
        }

        ((ImageButton) findViewById(R.id.camera_capture_button)).setOnClickListener(
                new CaptureOrFlashClickListener(this,0));
        ((ImageButton) findViewById(R.id.camera_switch_button)).setOnClickListener(new ToolClickListener2(this, 18));
        if(photoViewButton != null){
            photoViewButton.setOnClickListener(new NavigationClickListener(this,1));
        }
        ((ImageButton) findViewById(R.id.flash_switch_button)).setOnClickListener(
                new CaptureOrFlashClickListener(this,1));

        linearZoomBar = findViewById(R.id.linear_zoom);
        lightZoomBar = findViewById(R.id.light_zoom);
        previewView = findViewById(R.id.viewFinder);

        if(linearZoomBar != null){
            // The zoom bar starts at zero on every creation.
            linearZoomBar.setProgress(0);
        }
        //进入相机时修改亮度
        float brightness =  0.5F;
        // Writes the brightness to the window attributes. It only takes effect after the layout
        // params are set back with setAttributes.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
        if(lightZoomBar != null){
            // (int)(0.5 * 255.0) truncates 127.5 to 127, so the bar position matches the window
            // brightness on a 0–255 scale.
            lightZoomBar.setProgress((int) (brightness*255.0));
        }

        focusImageView = findViewById(R.id.focus_view);

        // 判断权限应用相机
        if (hasCameraPermissions()) {
            startCamera();
        } else {
            // A stored true means the dialog was already shown earlier. In that case the screen
            // shows a toast and finishes instead of asking again.
            boolean hasGetPermission = permissionStore.getValue(NewMtCameraMaginActivity.permissionProperties[0]);
            if (!hasGetPermission) {
                // Request code 10 must match the check in onRequestPermissionsResult, or the
                // result is ignored.
                ActivityCompat.requestPermissions(this, requiredPermissions,10);
            } else {
                Toast.makeText(NewMtCameraMaginActivity.this,
                        "没有相机授权与本地存储权限授权，无法使用！",
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        // startCamera may already have run, but its listener is posted to the main executor. It
        // cannot run until onCreate returns, so this executor exists by then.
        cameraExecutor = Executors.newSingleThreadExecutor();
        imageSaver = new ImageSaver(this);

        // onResume loads the thumbnail into this button, so it must be assigned before onResume
        // runs.
        photoViewButton = findViewById(R.id.photo_view_button);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 10) {
            // The flag is stored whether or not the user granted anything. A later launch that
            // still lacks a permission therefore finishes without asking.
            permissionStore.setValue(NewMtCameraMaginActivity.permissionProperties[0], true);
            if (hasCameraPermissions()) {
                startCamera();
            }else{
                Toast.makeText(NewMtCameraMaginActivity.this,
                        "没有相机授权与本地存储权限授权，无法使用！",
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * 初始化相机
     */
    @SuppressLint("LongLogTag")
    public final void startCamera() {
        // getInstance returns a future. The listener, built with code 16, receives both the future
        // and this activity and runs on the main thread, which CameraX requires for binding use
        // cases.
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(
                new MultiTaskRunnable(cameraProviderFuture,this, 16),
                ContextCompat.getMainExecutor(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets queued tasks finish but rejects any new ones.
        cameraExecutor.shutdown();
    }

    /**
     * Returns true only when every entry in requiredPermissions is granted. The loop stops at the
     * first denied one, so a missing CAMERA permission returns false at once.
     */
    public boolean hasCameraPermissions() {
        boolean hasPermissions = true;
        for (String permission : NewMtCameraMaginActivity.requiredPermissions) {
            hasPermissions = ContextCompat.checkSelfPermission(this.getBaseContext(), permission) == PackageManager.PERMISSION_GRANTED;
            if(!hasPermissions)break;
        }
        return hasPermissions;
    }

    /**
     * This Kotlin property reference, named hasGetPermission, is the argument passed to
     * permissionStore's getValue and setValue.
     */
    public static final KProperty<Object>[] permissionProperties = new KProperty[1];

    static {
        // The static initializer fills the slot when the class loads, before any instance can read
        // it in onCreate or onRequestPermissionsResult.
        permissionProperties[0] = new PropertyReference1Impl(NewMtCameraMaginActivity.class, "hasGetPermission", "getHasGetPermission()Z", 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a photo taken while the screen was away appears when the user
        // returns.
        String path = StoragePaths.getDcimCameraPath();
        Collection<String> collection = ImageUtils.listPhotos(path);
        RequestBuilder<Drawable> requestBuilder;
        if(!collection.isEmpty()){
            RequestManager requestManager = Glide.with(this);
            // The cast requires listPhotos to return an ArrayList. The thumbnail is the last
            // element, so with three paths it loads index 2, and which photo that is depends on
            // the order listPhotos returns.
            ArrayList<String> list = (ArrayList<String>) collection;
            requestBuilder = requestManager.load(
                    list.get(list.size()-1));
        }else{
            // With no photos in the folder, the placeholder drawable is shown instead.
            requestBuilder = Glide.with(this).load(
                    R.drawable.camera_ic_photo);
        }
        // circleCropTransform renders whichever source was chosen as a round image inside the
        // button.
        RequestBuilder<Drawable> request = requestBuilder.apply(RequestOptions.circleCropTransform());
        request.into(photoViewButton);
    }

}

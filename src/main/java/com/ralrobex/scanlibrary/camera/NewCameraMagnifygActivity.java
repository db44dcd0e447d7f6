/*
 * Opens on the mode passed in through Companion.start, asks for the camera permission and, after
 * startCamera, requests a token and binds the camera once the provider is ready. Each capture is
 * saved to the cache, compressed, and passed to send, which shows the loading dialog and calls the
 * view-model method the mode selects. Replies reach the screen only through the nine observers
 * registered in onCreate, split across three observer classes by kind number. discernToken is read
 * at each send, so a capture before it is set sends a null token.
 */
package com.ralrobex.scanlibrary.camera;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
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
import androidx.lifecycle.ViewModelProvider;

import app.camera.dispatch.DispatchRunnable;
import app.camera.listener.BrightnessSeekBarListener;
import app.camera.listener.CameraPermissionCallback;
import app.camera.listener.CurrencyResultObserver;
import app.camera.listener.DiscernResultObserver;
import app.camera.listener.WordResultObserver;
import app.camera.listener.ZoomSeekBarListener;
import app.clicks.ToolClickListener;
import app.ocr.OcrViewModel;

import com.google.common.util.concurrent.ListenableFuture;
import com.hjq.permissions.XXPermissions;
import com.ralrobex.scanlibrary.bean.CurrencyInfoBean;
import com.ralrobex.scanlibrary.bean.DiscernTokenBean;
import com.ralrobex.scanlibrary.camera.view.FocusImageView;
import com.yinhe.qingbiantong.R;

import dialog.LoadingDialog;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.reflect.KProperty;
import common.SharedPrefsBooleanDelegate;
import scanutil.ImageFileUtils;

import java.io.File;
import java.io.IOException;

/** Recognition camera: gets a token, shows the preview and sends each picture it takes for the recognition its mode names. */
public final class NewCameraMagnifygActivity extends AppCompatActivity {
    /**
     * Single shared instance through which callers reach start.
     */
    public static final Companion COMPANION = new Companion();
    /**
     * Kotlin property references naming cameraPermission and storagePermission, in JVM descriptor
     * form where ()Z marks a no-argument boolean getter.
     */
    public static final KProperty<?>[] permissionProperties = {
            new MutablePropertyReference1Impl(NewCameraMagnifygActivity.class, "cameraPermission", "getCameraPermission()Z", 0),
            new MutablePropertyReference1Impl(NewCameraMagnifygActivity.class, "storagePermission", "getStoragePermission()Z", 0)};

    /**
     * Boolean delegates under these preference keys, both given false as their default.
     */
    public final SharedPrefsBooleanDelegate<Boolean> cameraPermissionPref = new SharedPrefsBooleanDelegate<>("ISHASCAMERAPERMISS", false);
    public final SharedPrefsBooleanDelegate<Boolean> storagePermissionPref = new SharedPrefsBooleanDelegate<>("ISHASSTORAGEPERMISS", false);
    public PreviewView previewView;
    public FocusImageView focusView;
    /**
     * Back camera and flash off until changed; imageCapture, cameraControl and cameraInfo start
     * null.
     */
    public CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
    public int flashMode = ImageCapture.FLASH_MODE_OFF;
    public ImageCapture imageCapture;
    public CameraControl cameraControl;
    public CameraInfo cameraInfo;
    public OcrViewModel viewModel;
    public Dialog loadingDialog;
    public DiscernTokenBean discernToken;
    /** The mode: 1 plant, 2 fruit and vegetable, 3 dish, 4 animal, 5 text, 6 currency, 7 numbers, 11 red wine,
     * 15 general objects, 16 several objects, 17 car, 18 ID card, 19 bank card. */
    public int recognizeType;
    /**
     * Empty until a capture is saved, then that capture's cache path.
     */
    public String imagePath = "";
    private TextView infoText;

    public static final class Companion {
        public static void start(Activity activity, int mode) {
            // The mode goes into the mode extra that onCreate reads.
            activity.startActivity(new Intent(activity, NewCameraMagnifygActivity.class).putExtra("mode", mode));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ocr_camera);
        // Without a mode extra the screen runs text recognition, mode 5.
        recognizeType = getIntent().getIntExtra("mode", 5);
        previewView = findViewById(R.id.viewFinder);
        focusView = findViewById(R.id.focus_view);
        infoText = findViewById(R.id.info_text);
        // Created once here and shown by send before each request.
        loadingDialog = new LoadingDialog(this, R.style.dialog);
        ((SeekBar) findViewById(R.id.linear_zoom)).setOnSeekBarChangeListener(new ZoomSeekBarListener(this));
        ((SeekBar) findViewById(R.id.light_zoom)).setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));
        findViewById(R.id.camera_switch_button).setOnClickListener(new ToolClickListener(this, 17));
        findViewById(R.id.camera_capture_button).setOnClickListener(v -> takePhoto());
        findViewById(R.id.back).setOnClickListener(v -> finish());
        viewModel = new ViewModelProvider(this).get(OcrViewModel.class);
        // Each observer class gets this activity plus a kind number; all are bound to this
        // lifecycle, so no callback arrives after destruction.
        viewModel.tokenLiveData.observe(this, new DiscernResultObserver(this, 0));
        viewModel.redWineLiveData.observe(this, new DiscernResultObserver(this, 1));
        viewModel.cardInfoLiveData.observe(this, new DiscernResultObserver(this, 2));
        viewModel.currencyLiveData.observe(this, new CurrencyResultObserver(this, 0));
        viewModel.idCardLiveData.observe(this, new CurrencyResultObserver(this, 1));
        viewModel.errorLiveData.observe(this, new CurrencyResultObserver(this, 2));
        viewModel.wordInfoLiveData.observe(this, new WordResultObserver(this, 0));
        viewModel.wordPicRemoveLiveData.observe(this, new WordResultObserver(this, 1));
        viewModel.discernLiveData.observe(this, new WordResultObserver(this, 2));
        // onCreate itself never binds the camera; binding waits for startCamera.
        XXPermissions.with(this).permission(Manifest.permission.CAMERA).request(new CameraPermissionCallback(this));
    }

    /** Camera granted: asks for a token and binds the camera. */
    public final void startCamera() {
        // The token request and the binding start together, so a first capture can happen before
        // the token reply arrives.
        viewModel.requestAccessToken(getString(R.string.ocr_client_id), getString(R.string.ocr_client_secret));
        bindCamera();
    }

    /** Binds preview and capture to cameraSelector once the provider is ready (DispatchRunnable kind 14). */
    public final void bindCamera() {
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(this);
        // The runnable runs on the main thread once the provider future completes, since
        // getInstance returns before the provider is ready.
        future.addListener(new DispatchRunnable(future, this, 14), ContextCompat.getMainExecutor(this));
    }

    private void takePhoto() {
        // Capture is ignored until imageCapture is set.
        if (imageCapture == null) {
            return;
        }
        // A new millisecond-named cache file per capture, so earlier captures stay on disk.
        File file = new File(getCacheDir(), "ocr_" + System.currentTimeMillis() + ".jpg");
        imageCapture.takePicture(new ImageCapture.OutputFileOptions.Builder(file).build(), ContextCompat.getMainExecutor(this),
                new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(ImageCapture.OutputFileResults results) {
                        // Set only after the save succeeds, so imagePath never points at a file
                        // still being written.
                        imagePath = file.getPath();
                        // send gets the path compressQuality returns, not the raw capture path.
                        send(ImageFileUtils.compressQuality(NewCameraMagnifygActivity.this, imagePath));
                    }

                    @Override
                    public void onError(ImageCaptureException exception) {
                        Toast.makeText(NewCameraMagnifygActivity.this, "拍照失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** Sends the picture at path for the recognition recognizeType names; the observers show the reply. */
    private void send(String path) {
        // A null token is passed on as is when no token reply has been stored yet.
        String token = discernToken == null ? null : discernToken.getAccess_token();
        // Shown before dispatch, whichever branch runs.
        loadingDialog.show();
        try {
            // Only modes 5, 6, 7, 11, 18 and 19 have their own call; 6 and 19 share
            // recognizeByEndpoint with different endpoint paths, and every other mode, such as 1
            // or 15, goes to classifyImage with the mode itself.
            switch (recognizeType) {
                case 5:
                    viewModel.recognizeGeneralBasic(token, path);
                    break;
                case 6:
                    viewModel.recognizeByEndpoint(token, path, 6, "rest/2.0/image-classify/v1/currency");
                    break;
                case 7:
                    viewModel.recognizeNumbers(token, path);
                    break;
                case 11:
                    viewModel.recognizeRedWine(token, path, 11);
                    break;
                case 18:
                    viewModel.recognizeIdCard(token, path, 18, "rest/2.0/ocr/v1/idcard");
                    break;
                case 19:
                    viewModel.recognizeByEndpoint(token, path, 19, "rest/2.0/ocr/v1/bankcard");
                    break;
                default:
                    viewModel.classifyImage(token, path, recognizeType);
            }
        } catch (IOException e) {
            // setValue is allowed here because the capture callback runs on the main executor; the
            // message reaches the observer registered on errorLiveData.
            viewModel.errorLiveData.setValue("识别失败");
        }
    }

    /** Shows a result's text (currency name, denomination, year) over the preview. */
    public final void showCurrencyInfo(CurrencyInfoBean bean) {
        // Example: name A, denomination 100 and an empty year give two lines, A and the labelled
        // 100; the year line is skipped because TextUtils.isEmpty covers both null and empty.
        StringBuilder sb = new StringBuilder(String.valueOf(bean.getCurrencyName()));
        if (!TextUtils.isEmpty(bean.getCurrencyDenomination())) {
            sb.append("\n面值：").append(bean.getCurrencyDenomination());
        }
        if (!TextUtils.isEmpty(bean.getYear())) {
            sb.append("\n年份：").append(bean.getYear());
        }
        infoText.setText(sb);
        // The text view is made visible on the first result and is not hidden again here.
        infoText.setVisibility(View.VISIBLE);
    }
}

/*
 * Runs a CameraX preview and still capture for document scanning. onCreate asks for permissions,
 * and only when all are granted does startCamera bind a back-camera preview and an ImageCapture to
 * this activity's lifecycle. Each shutter press writes a JPEG to the cache directory, shows the
 * loading dialog, and passes the decoded bitmap to MultiTaskRunnable on a new thread. Until
 * binding finishes, imageCapture is null and presses do nothing.
 */
package docscan;

import android.Manifest;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import app.camera.MultiTaskRunnable;

import com.google.common.util.concurrent.ListenableFuture;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.yinhe.qingbiantong.R;

import common.LoadingDialogHolder;

import java.io.File;
import java.util.List;

/** Document scan: each picture taken is saved under /scanhub/文档扫描/ and scanned into the gallery (MultiTaskRunnable kind 15). */
public final class DocumentScanActivity extends AppCompatActivity {
    public PreviewView previewView;
    public ImageCapture imageCapture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_scan);
        previewView = findViewById(R.id.viewFinder);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.camera_capture_button).setOnClickListener(v -> takePicture());
        // Android 13 and later grant no storage permission, so the camera alone is asked there.
        XXPermissions.with(this).permission(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.CAMERA}
                : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // With only some permissions granted, the camera is not started, so the
                        // preview stays blank and imageCapture stays null.
                        if (allGranted) startCamera();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        Toast.makeText(DocumentScanActivity.this, "没有相机授权与本地存储权限授权，无法使用！", Toast.LENGTH_SHORT).show();
                        // The activity closes, since nothing on this screen works without these
                        // permissions.
                        finish();
                    }
                });
    }

    public void startCamera() {
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(this);
        // The listener runs on the main executor, because binding use cases and using previewView
        // must happen on the main thread.
        future.addListener(() -> {
            try {
                ProcessCameraProvider provider = future.get();
                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(previewView.getSurfaceProvider());
                imageCapture = new ImageCapture.Builder().build();
                // unbindAll drops use cases from an earlier binding before the new preview and
                // capture are bound, so a repeated call does not stack them.
                provider.unbindAll();
                // Tied to this activity, the camera stops when it stops and is released on
                // destroy.
                provider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture);
            } catch (Exception e) {
                // Failures are only logged; the screen stays open without a working preview.
                Log.e("DocumentScanActivity", "Use case binding failed", e);
            }
        }, ContextCompat.getMainExecutor(this));
    }

    public void takePicture() {
        if (imageCapture == null) return;
        // Every capture reuses the same cache file, overwriting the previous shot, and the file is
        // read back right after it is saved.
        File file = new File(getCacheDir(), "document.jpg");
        imageCapture.takePicture(new ImageCapture.OutputFileOptions.Builder(file).build(), ContextCompat.getMainExecutor(this),
                new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(ImageCapture.OutputFileResults output) {
                        // Callbacks run on the main executor, so the dialog can be shown here; the
                        // bitmap is decoded on this thread before the worker starts.
                        LoadingDialogHolder.show(DocumentScanActivity.this);
                        new Thread(new MultiTaskRunnable(DocumentScanActivity.this,
                                BitmapFactory.decodeFile(file.getPath()), 15)).start();
                    }

                    @Override
                    public void onError(ImageCaptureException exception) {
                        // Only a toast is shown, and the user may press the shutter again.
                        Toast.makeText(DocumentScanActivity.this, "拍照失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}

/*
 * One click listener class serves two buttons of the capture activity, chosen by mode. Mode 0
 * takes a photo into the public camera folder, and any other mode steps the flash setting. Both
 * paths read and write fields of the shared activity, and the flash path calls the activity's
 * startCamera after each change.
 */
package app.camera.listener;

import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;

import com.ralrobex.scanlibrary.camera.NewMtCameraMaginActivity;
import com.yinhe.qingbiantong.R;

import java.io.File;
import java.util.concurrent.Executor;

import androidx.camera.core.ImageCapture;
import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class CaptureOrFlashClickListener implements View.OnClickListener {
    /**
     * Selects the behaviour in onClick: only 0 means capture, and every other value is treated as
     * the flash button.
     */
    public final int mode;
    public final NewMtCameraMaginActivity activity;

    public CaptureOrFlashClickListener(NewMtCameraMaginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode){
            case 0:
                NewMtCameraMaginActivity captureActivity = this.activity;
                Intrinsics.checkNotNullParameter(captureActivity, "this$0");
                ImageCapture imageCapture = captureActivity.imageCapture;
                // If the capture use case does not exist yet, the click is ignored.
                if (imageCapture == null) {
                    return;
                }
                // Save the photo as DCIM/Camera/<timestamp>.jpg
                String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + "Camera";
                // The boolean result of mkdirs is ignored; it is false when the folder already
                // exists, which is not an error here.
                new File(dir).mkdirs();
                File file = new File(dir, System.currentTimeMillis() + ".jpg");
                ImageCapture.OutputFileOptions options = new ImageCapture.OutputFileOptions.Builder(file).build();
                Executor executor = ContextCompat.getMainExecutor(captureActivity);
                PhotoSaveCallback callback = new PhotoSaveCallback(file, captureActivity);
                // Saving runs asynchronously; PhotoSaveCallback receives the target file and the
                // activity and is called on the main thread.
                imageCapture.takePicture(options, executor, callback);
                return;
            default:
                NewMtCameraMaginActivity flashActivity = this.activity;
                Intrinsics.checkNotNullParameter(flashActivity, "this$0");
                // Cycle the flash setting: auto -> off -> on -> auto, then restart the camera
                int flashMode = flashActivity.flashMode;
                // A flashMode outside 0 to 2 matches no branch, so the field and icon stay as they
                // are, but the camera is still restarted below.
                if (flashMode == 0) {
                    flashActivity.flashMode = 2;
                    ((ImageButton) flashActivity.findViewById(R.id.flash_switch_button)).setImageResource(R.drawable.stop_flash);
                } else if (flashMode == 1) {
                    flashActivity.flashMode = 0;
                    ((ImageButton) flashActivity.findViewById(R.id.flash_switch_button)).setImageResource(R.drawable.auto_flash);
                } else if (flashMode == 2) {
                    flashActivity.flashMode = 1;
                    ((ImageButton) flashActivity.findViewById(R.id.flash_switch_button)).setImageResource(R.drawable.open_flash);
                }
                flashActivity.startCamera();
                return;
        }
    }
}

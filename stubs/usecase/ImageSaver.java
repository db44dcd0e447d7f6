// Stand-in for CameraX internal ImageSaver (library not served here).
package usecase;

import android.net.Uri;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.Executor;

public final class ImageSaver implements Runnable {
    public enum SaveError {
        FILE_IO_FAILED, ENCODE_FAILED, CROP_FAILED, UNKNOWN
    }

    private final ImageProxy image;
    public final ImageCapture.OutputFileOptions outputFileOptions;
    public final Executor userCallbackExecutor;
    private final ImageCapture.OnImageSavedCallback callback;

    public ImageSaver(ImageProxy image, ImageCapture.OutputFileOptions outputFileOptions, int rotationDegrees, int jpegQuality,
            Executor userCallbackExecutor, ImageCapture.OnImageSavedCallback callback) {
        this.image = image;
        this.outputFileOptions = outputFileOptions;
        this.userCallbackExecutor = userCallbackExecutor;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The image is only closed: nothing is written and no callback fires, unlike CameraX's
        // saver, which encodes the picture, copies it to the destination and reports the result.
        image.close();
    }

    /** Copies the temporary file to the destination. */
    public void copyTempFileToDestination(File temp, OutputStream out) throws IOException {
        Files.copy(temp.toPath(), out);
    }

    public void postError(SaveError error, String message, Throwable cause) {
        userCallbackExecutor.execute(() -> callback.onError(new ImageCaptureException(ImageCapture.ERROR_FILE_IO, message, cause)));
    }

    public void saved() {
        callback.onImageSaved(new ImageCapture.OutputFileResults(outputFileOptions.getFile() != null ? Uri.fromFile(outputFileOptions.getFile()) : null));
    }
}

// Stand-in for CameraX internal ImageSaver (library not served here).
package u;

import android.net.Uri;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.Executor;

public final class g1_2 implements Runnable {
    public enum b_2 {
        FILE_IO_FAILED, ENCODE_FAILED, CROP_FAILED, UNKNOWN
    }

    private final ImageProxy image;
    public final ImageCapture.OutputFileOptions c;
    public final Executor d;
    private final ImageCapture.OnImageSavedCallback callback;

    public g1_2(ImageProxy image, ImageCapture.OutputFileOptions c, int rotationDegrees, int jpegQuality, Executor d,
            ImageCapture.OnImageSavedCallback callback) {
        this.image = image;
        this.c = c;
        this.d = d;
        this.callback = callback;
    }

    @Override
    public void run() {
        image.close();
    }

    /** Copies the temporary file to the destination. */
    public void a(File temp, OutputStream out) throws IOException {
        Files.copy(temp.toPath(), out);
    }

    public void b(b_2 error, String message, Throwable cause) {
        d.execute(() -> callback.onError(new ImageCaptureException(ImageCapture.ERROR_FILE_IO, message, cause)));
    }

    public void saved() {
        callback.onImageSaved(new ImageCapture.OutputFileResults(c.getFile() != null ? Uri.fromFile(c.getFile()) : null));
    }
}

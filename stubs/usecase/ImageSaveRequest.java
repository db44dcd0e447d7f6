// Stand-in for CameraX internal ImageCapture request (library not served here).
package usecase;

import androidx.camera.core.ImageCapture;

public class ImageSaveRequest {
    public ImageCapture.OutputFileOptions outputFileOptions;
    public int jpegQuality;
    public ImageCapture.OnImageSavedCallback callback;
}

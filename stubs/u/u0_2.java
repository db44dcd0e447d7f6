// Stand-in for CameraX internal ImageCapture request (library not served here).
package u;

import androidx.camera.core.ImageCapture;

public class u0_2 {
    public ImageCapture.OutputFileOptions a;
    public int b;
    public ImageCapture.OnImageSavedCallback c;
}

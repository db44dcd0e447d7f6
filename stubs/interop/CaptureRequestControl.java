// Stand-in for CameraX internal Camera2CameraControl (library not served here).
package interop;

import java.util.concurrent.Executor;

public class CaptureRequestControl {
    public Executor executor;
}

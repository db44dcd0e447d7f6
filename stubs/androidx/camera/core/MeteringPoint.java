// Stand-in for CameraX's MeteringPoint (library not served here).
package androidx.camera.core;

public class MeteringPoint {
    private final float x, y;

    MeteringPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Normalized x in [0, 1] of the camera frame. */
    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}

// Stand-in for CameraX's MeteringPointFactory (library not served here).
package androidx.camera.core;

import android.graphics.PointF;

public abstract class MeteringPointFactory {
    /** Maps a point of the factory's coordinate system to normalized [0, 1] frame coordinates. */
    protected abstract PointF convertPoint(float x, float y);

    public final MeteringPoint createPoint(float x, float y) {
        PointF p = convertPoint(x, y);
        return new MeteringPoint(p.x, p.y);
    }
}

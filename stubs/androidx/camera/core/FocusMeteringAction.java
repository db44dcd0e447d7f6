// Stand-in for CameraX's FocusMeteringAction (library not served here).
package androidx.camera.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class FocusMeteringAction {
    public static final int FLAG_AF = 1;

    private final List<MeteringPoint> afPoints;
    private final long autoCancelMillis;

    public FocusMeteringAction(Builder builder) {
        afPoints = Collections.unmodifiableList(new ArrayList<>(builder.afPoints));
        autoCancelMillis = builder.autoCancelMillis;
    }

    public List<MeteringPoint> getMeteringPointsAf() {
        return afPoints;
    }

    public long getAutoCancelDurationInMillis() {
        return autoCancelMillis;
    }

    public static class Builder {
        final List<MeteringPoint> afPoints = new ArrayList<>();
        long autoCancelMillis = 5000;

        public Builder(MeteringPoint point, int flags) {
            // Points for the AE or AWB flags are dropped here; CameraX keeps them in their own
            // lists.
            if ((flags & FLAG_AF) != 0) afPoints.add(point);
        }

        public Builder setAutoCancelDuration(long duration, TimeUnit unit) {
            autoCancelMillis = unit.toMillis(duration);
            return this;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction(this);
        }
    }
}

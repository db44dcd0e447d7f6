// Stand-in for CameraX's LifecycleCamera with its camera control and info (library not served here).
package androidx.camera.lifecycle;

import android.os.Looper;
import android.util.Range;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ExposureState;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.TorchState;
import androidx.camera.core.ZoomState;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * One object serves as camera, control, info and exposure state, and every future completes at
 * once; CameraX's control futures fail while the camera is not active.
 */
final class LifecycleCamera implements Camera, CameraControl, CameraInfo, ExposureState {
    /**
     * The zoom range is fixed at 1x to 8x here; CameraX reads it from the device.
     */
    static final float MIN_ZOOM = 1f, MAX_ZOOM = 8f;
    /**
     * The range is fixed and always reported as supported here; CameraX reads both from the
     * device.
     */
    private static final Range<Integer> EXPOSURE_RANGE = new Range<>(-12, 12);

    private final boolean hasFlash;
    private final MutableLiveData<ZoomState> zoomState = new MutableLiveData<>(new Zoom(MIN_ZOOM));
    private final MutableLiveData<Integer> torchState = new MutableLiveData<>(TorchState.OFF);
    private int exposureIndex;

    LifecycleCamera(int lensFacing) {
        // Only the back lens has a flash here; CameraX asks the device.
        hasFlash = lensFacing == CameraSelector.LENS_FACING_BACK;
    }

    @Override
    public CameraControl getCameraControl() {
        return this;
    }

    @Override
    public CameraInfo getCameraInfo() {
        return this;
    }

    @Override
    public ListenableFuture<Void> enableTorch(boolean torch) {
        if (!hasFlash) return failed(new IllegalStateException("No flash unit"));
        update(torchState, torch ? TorchState.ON : TorchState.OFF);
        return done(null);
    }

    @Override
    public ListenableFuture<Void> setLinearZoom(float linearZoom) {
        if (linearZoom < 0f || linearZoom > 1f) {
            return failed(new IllegalArgumentException("Requested linearZoom " + linearZoom + " is not within valid range [0, 1]"));
        }
        // CameraX's perceived-linear mapping: 0 gives the minimum ratio, 1 the maximum.
        update(zoomState, new Zoom(1f / (1f / MIN_ZOOM + (1f / MAX_ZOOM - 1f / MIN_ZOOM) * linearZoom)));
        return done(null);
    }

    @Override
    public ListenableFuture<Void> setZoomRatio(float ratio) {
        if (ratio < MIN_ZOOM || ratio > MAX_ZOOM) {
            return failed(new IllegalArgumentException("Requested zoomRatio " + ratio + " is not within valid range [" + MIN_ZOOM + " , " + MAX_ZOOM + "]"));
        }
        update(zoomState, new Zoom(ratio));
        return done(null);
    }

    @Override
    public ListenableFuture<Integer> setExposureCompensationIndex(int value) {
        if (!EXPOSURE_RANGE.contains(value)) {
            return failed(new IllegalArgumentException("Requested ExposureCompensation " + value + " is not within valid range [" + EXPOSURE_RANGE + "]"));
        }
        exposureIndex = value;
        return done(value);
    }

    /** Focus locks when every focus point lies inside the frame. */
    @Override
    public ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action) {
        boolean inFrame = !action.getMeteringPointsAf().isEmpty();
        for (MeteringPoint p : action.getMeteringPointsAf()) {
            inFrame &= p.getX() >= 0f && p.getX() <= 1f && p.getY() >= 0f && p.getY() <= 1f;
        }
        // Completes at once; CameraX completes it only when the autofocus scan ends or times out.
        return done(FocusMeteringResult.create(inFrame));
    }

    @Override
    public LiveData<ZoomState> getZoomState() {
        return zoomState;
    }

    @Override
    public LiveData<Integer> getTorchState() {
        return torchState;
    }

    @Override
    public ExposureState getExposureState() {
        return this;
    }

    @Override
    public boolean hasFlashUnit() {
        return hasFlash;
    }

    @Override
    public int getExposureCompensationIndex() {
        return exposureIndex;
    }

    @Override
    public Range<Integer> getExposureCompensationRange() {
        return EXPOSURE_RANGE;
    }

    @Override
    public boolean isExposureCompensationSupported() {
        return true;
    }

    private static <T> void update(MutableLiveData<T> data, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) data.setValue(value);
        else data.postValue(value);
    }

    private static <T> ListenableFuture<T> done(T value) {
        return CallbackToFutureAdapter.getFuture(completer -> completer.set(value));
    }

    private static <T> ListenableFuture<T> failed(Throwable t) {
        return CallbackToFutureAdapter.getFuture(completer -> completer.setException(t));
    }

    private static final class Zoom implements ZoomState {
        private final float ratio;

        Zoom(float ratio) {
            this.ratio = ratio;
        }

        @Override
        public float getZoomRatio() {
            return ratio;
        }

        @Override
        public float getMaxZoomRatio() {
            return MAX_ZOOM;
        }

        @Override
        public float getMinZoomRatio() {
            return MIN_ZOOM;
        }

        @Override
        public float getLinearZoom() {
            return (1f / ratio - 1f / MIN_ZOOM) / (1f / MAX_ZOOM - 1f / MIN_ZOOM);
        }
    }
}

// Stand-in for CameraX's PreviewView (library not served here): a FrameLayout that takes the preview stream.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class PreviewView extends FrameLayout {
    private final MutableLiveData<StreamState> streamState = new MutableLiveData<>(StreamState.IDLE);
    private final PreviewStreamStateObserver streamStateObserver = new PreviewStreamStateObserver(streamState);
    private SurfaceRequest surfaceRequest;
    /**
     * Stores the request and reports streaming at once, without providing a surface; CameraX
     * reports streaming only once frames arrive.
     */
    private final Preview.SurfaceProvider surfaceProvider = request -> {
        surfaceRequest = request;
        streamStateObserver.updatePreviewStreamState(StreamState.STREAMING);
    };

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public LiveData<StreamState> getPreviewStreamState() {
        return streamState;
    }

    /** Maps view coordinates to normalized [0, 1] frame coordinates. */
    public MeteringPointFactory getMeteringPointFactory() {
        return new MeteringPointFactory() {
            @Override
            protected PointF convertPoint(float x, float y) {
                // Plain division by the view size; CameraX also applies scale type and rotation.
                return new PointF(x / Math.max(1, getWidth()), y / Math.max(1, getHeight()));
            }
        };
    }

    public enum StreamState {
        IDLE, STREAMING
    }
}

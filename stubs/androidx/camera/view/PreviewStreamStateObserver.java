// Stand-in for CameraX's PreviewStreamStateObserver (library not served here).
package androidx.camera.view;

import androidx.lifecycle.MutableLiveData;

public final class PreviewStreamStateObserver {
    private final MutableLiveData<PreviewView.StreamState> previewStreamState;

    PreviewStreamStateObserver(MutableLiveData<PreviewView.StreamState> previewStreamState) {
        this.previewStreamState = previewStreamState;
    }

    public void updatePreviewStreamState(PreviewView.StreamState state) {
        // Posts even an unchanged state; CameraX skips repeats.
        previewStreamState.postValue(state);
    }
}

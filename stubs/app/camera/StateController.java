// Stand-in for the unidentified library state controller that DeferredStateRunnable reads (not served here).
package app.camera;

public class StateController {
    public Listener stateListener;

    public interface Listener {
        void onStateChanged(boolean immediate, boolean animated);
    }
}

/*
 * Defers a state change: run passes the stored immediate and animated flags to the controller's
 * state listener, so the call can be queued and made later.
 */
package app.camera;

public final class DeferredStateRunnable implements Runnable {

    public final StateController controller;
    public final boolean immediate;
    public final boolean animated;

    public DeferredStateRunnable(StateController controller, boolean immediate, boolean animated) {
        this.controller = controller;
        this.immediate = immediate;
        this.animated = animated;
    }

    @Override
    public final void run() {
        // stateListener is read when run executes, not when the runnable is built.
        controller.stateListener.onStateChanged(immediate, animated);
    }

}

// Stand-in for CameraX internal ImageSaver's saved-callback runnable (library not served here).
package usecase;

/** Kind 6 reports an image saver's saved file to its callback. */
public final class ImageSavedNotifier implements Runnable {
    private final Object target;

    public ImageSavedNotifier(Object target, Object payload, int kind) {
        // Payload and kind are dropped, and run always treats the target as an ImageSaver and
        // reports success.
        this.target = target;
    }

    @Override
    public void run() {
        ((ImageSaver) target).saved();
    }
}

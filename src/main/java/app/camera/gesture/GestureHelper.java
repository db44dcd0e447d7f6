/*
 * Only a container for GestureListener, whose methods all default to doing nothing, so an
 * implementer overrides just the gestures it handles; onScale forwards to onZoom.
 */
package app.camera.gesture;

/** Gestures on a camera preview, as reported by gesture.PinchTouchListener. */
public final class GestureHelper {
    public interface GestureListener {
        default void onDown(float x, float y) {
        }

        default void onSingleTap(float x, float y) {
        }

        default void onDoubleTap(float x, float y) {
        }

        default void onLongPress(float x, float y) {
        }

        default void onScale(float scale) {
            onZoom(scale);
        }

        default void onZoom(float scale) {
        }
    }
}

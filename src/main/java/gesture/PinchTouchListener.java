/*
 * Feeds every touch of a view into two framework detectors: a scale detector for pinches and a
 * gesture detector for down, single tap, double tap and long press. Each result goes to the public
 * callback, with the touch coordinates or the scale factor. The callback can be set or replaced at
 * any time after construction; until it is set, gestures are still detected but dropped.
 */
package gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.camera.gesture.GestureHelper;

/** Touch listener of a camera preview: turns touches into the callback's taps and pinch scale. */
public class PinchTouchListener implements View.OnTouchListener {
    /**
     * Read on every gesture and may be null, so each handler checks it before calling.
     */
    public GestureHelper.GestureListener callback;
    private final GestureDetector tapDetector;
    private final ScaleGestureDetector scaleDetector;

    public PinchTouchListener(Context context) {
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (callback != null) callback.onDown(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (callback != null) callback.onSingleTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (callback != null) callback.onDoubleTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (callback != null) callback.onLongPress(e.getX(), e.getY());
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (callback != null) callback.onScale(detector.getScaleFactor());
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // While a pinch is in progress the tap detector is skipped, so two-finger scaling is not
        // also reported as a tap or long press.
        if (!scaleDetector.isInProgress()) tapDetector.onTouchEvent(event);
        // Consuming every event, the down included, keeps the rest of the gesture coming to this
        // listener.
        return true;
    }
}

/*
 * Removes the alert from its parent after the fade in Alert.hide; an alert no longer inside a
 * ViewGroup is left alone.
 */
package alerter;

import android.view.ViewGroup;

/** Run when an alert has faded out: takes it off the screen. */
public final class AlertEndAction implements Runnable {
    public final Alert alert;

    public AlertEndAction(Alert alert) {
        this.alert = alert;
    }

    @Override
    public void run() {
        if (alert.getParent() instanceof ViewGroup) ((ViewGroup) alert.getParent()).removeView(alert);
    }
}

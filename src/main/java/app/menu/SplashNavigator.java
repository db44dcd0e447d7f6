/*
 * Runnable that leaves the splash screen: it starts NMMenuActivity from the given SplashActivity,
 * then finishes the splash so pressing back from the menu does not return to it.
 */
package app.menu;

import android.content.Intent;

import com.xian.bc.accounts.ui.NMMenuActivity;
import com.xian.bc.accounts.ui.SplashActivity;

public class SplashNavigator implements Runnable {
    public final SplashActivity activity;

    public SplashNavigator(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, NMMenuActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}

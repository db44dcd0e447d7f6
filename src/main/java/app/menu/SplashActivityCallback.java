/*
 * Implements SplashFlow.SplashCallback by only keeping the SplashActivity it was built with.
 */
package app.menu;

import com.xian.bc.accounts.ui.SplashActivity;

import app.splash.SplashFlow;

public class SplashActivityCallback implements SplashFlow.SplashCallback {

    public final SplashActivity activity;

    public SplashActivityCallback(SplashActivity activity) {
        this.activity = activity;
    }
}

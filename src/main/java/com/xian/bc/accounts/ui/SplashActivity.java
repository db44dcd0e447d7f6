/*
 * Splash screen whose only view, the app name in large centred text, is built in code. It hands
 * timing to SplashFlow with a 2000 ms delay and a SplashNavigator. onDestroy cancels the flow so a
 * delayed step does not run for a screen that is already gone.
 */
package com.xian.bc.accounts.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.menu.SplashActivityCallback;
import app.menu.SplashNavigator;
import app.splash.SplashFlow;

import com.yinhe.qingbiantong.R;

/** Start of the recognition and accounts side: shows the app name, then opens NMMenuActivity after 2 s. */
public final class SplashActivity extends AppCompatActivity {
    public SplashFlow flow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setText(R.string.app_name);
        name.setTextSize(30);
        name.setGravity(Gravity.CENTER);
        setContentView(name);
        flow = new SplashFlow(new SplashActivityCallback(this));
        flow.start(new SplashNavigator(this), 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // flow is always set in onCreate, so it is never null here.
        flow.cancel();
    }
}

/*
 * Settings about page. It sets the layout, wires back to ClickDispatcher 20 and the action view to
 * ToolClickListener 24, and fills in the title and a fixed version string.
 */
package com.cln.setting;

import android.os.Bundle;
import android.widget.TextView;

import app.clicks.ClickDispatcher;
import app.clicks.ToolClickListener;
import app.setting.SettingBaseActivity;

import com.yinhe.qingbiantong.R;

/** About page of the settings; ten taps on the logo copy the device id (ToolClickListener 24). */
public final class AboutToolSetActivity extends SettingBaseActivity {
    public int clickCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_tool);
        findViewById(R.id.backView).setOnClickListener(new ClickDispatcher(this, 20));
        ((TextView) findViewById(R.id.titleText)).setText("关于我们");
        ((TextView) findViewById(R.id.versionText)).setText("V1.0.0");
        findViewById(R.id.actionView).setOnClickListener(new ToolClickListener(this, 24));
    }
}

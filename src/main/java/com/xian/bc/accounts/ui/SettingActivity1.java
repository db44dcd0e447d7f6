/*
 * Full-screen host that adds ToolFragment over the content area on a fresh start. On recreation
 * the restored fragment is reused instead of adding a second one.
 */
package com.xian.bc.accounts.ui;

import android.os.Bundle;

import app.setting.SettingBaseActivity;
import app.setting.ToolFragment;

/** Hosts the settings page (ToolFragment) as the whole screen. */
public final class SettingActivity1 extends SettingBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ToolFragment()).commit();
        }
    }
}

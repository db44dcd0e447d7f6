/*
 * Leaves the whole page to PolicyToolsActivity.show and passes ToolClickListener 25; the only
 * difference from PolicyToolsSetActivity is that listener.
 */
package com.cln.setting;

import android.os.Bundle;

import app.clicks.ToolClickListener;
import app.setting.SettingBaseActivity;

import com.ralrobex.pic_toolslibrary.PolicyToolsActivity;

/** Default policy page of the settings: shows the TITLE and CONTENT it is started with. */
public final class PolicyDefaultToolsSetActivity extends SettingBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PolicyToolsActivity.show(this, new ToolClickListener(this, 25));
    }
}

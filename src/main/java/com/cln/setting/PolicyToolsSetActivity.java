/*
 * Same delegation as PolicyDefaultToolsSetActivity, but with ToolClickListener2 26 as the page's
 * listener; all layout work happens in PolicyToolsActivity.show.
 */
package com.cln.setting;

import android.os.Bundle;

import app.clicks.ToolClickListener2;
import app.setting.SettingBaseActivity;

import com.ralrobex.pic_toolslibrary.PolicyToolsActivity;

/** Agreement or policy page of the settings: shows the TITLE and CONTENT it is started with. */
public final class PolicyToolsSetActivity extends SettingBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PolicyToolsActivity.show(this, new ToolClickListener2(this, 26));
    }
}

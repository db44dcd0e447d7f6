/*
 * Reuses PicFeedBackActivity.show to load the feedback layout. Back is wired to ToolClickListener2
 * 25 and submit to ClickDispatcher 21, in place of the listeners the picture-tool page uses.
 */
package com.cln.setting;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import app.clicks.ClickDispatcher;
import app.clicks.ToolClickListener2;
import app.setting.SettingBaseActivity;

import com.ralrobex.pic_toolslibrary.PicFeedBackActivity;

/** Feedback page of the settings: the form panel, then the thank-you panel once submitted. */
public final class FeedBackSettingActivity extends SettingBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PicFeedBackActivity.show(this, new ToolClickListener2(this, 25), new ClickDispatcher(this, 21));
    }

    /** Every view the panel swap looks up is in layout activity_feed_back. */
    @NonNull
    @Override
    public <T extends View> T findViewById(int id) {
        // Adds nothing at run time; super does the lookup.
        return super.findViewById(id);
    }
}

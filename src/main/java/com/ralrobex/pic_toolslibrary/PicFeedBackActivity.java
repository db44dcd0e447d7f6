/*
 * Shows the feedback layout through the static show, which the settings feedback page also calls
 * with its own listeners. Here back goes to ToolClickListener2 3 and submit goes to
 * ClickDispatcher 2.
 */
package com.ralrobex.pic_toolslibrary;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.clicks.ClickDispatcher;
import app.clicks.ToolClickListener2;

import com.yinhe.qingbiantong.R;

/** Feedback of the picture tools: the form panel, then the thank-you panel once submitted. */
public final class PicFeedBackActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(this, new ToolClickListener2(this, 3), new ClickDispatcher(this, 2));
    }

    /** Sets layout activity_feed_back with its back and submit listeners. */
    public static void show(Activity activity, View.OnClickListener back, View.OnClickListener submit) {
        // setContentView must come first, because the lookups below only find views in the layout
        // just set.
        activity.setContentView(R.layout.activity_feed_back);
        ((TextView) activity.findViewById(R.id.title_tv)).setText("意见反馈");
        activity.findViewById(R.id.backIv).setOnClickListener(back);
        activity.findViewById(R.id.feed_back_submit).setOnClickListener(submit);
    }

    /** Every view the panel swap looks up is in layout activity_feed_back. */
    @NonNull
    @Override
    public <T extends View> T findViewById(int id) {
        // Only delegates to super.
        return super.findViewById(id);
    }
}

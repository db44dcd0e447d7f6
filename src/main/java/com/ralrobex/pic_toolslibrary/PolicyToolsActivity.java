package com.ralrobex.pic_toolslibrary;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.clicks.ToolClickListener2;

import com.yinhe.qingbiantong.R;

/** Agreement page of the picture tools: shows the TITLE and CONTENT it is started with. */
public final class PolicyToolsActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(this, new ToolClickListener2(this, 10));
    }

    /** Fills layout activity_policy with the activity's TITLE and CONTENT extras. */
    public static void show(Activity activity, View.OnClickListener back) {
        activity.setContentView(R.layout.activity_policy);
        ((TextView) activity.findViewById(R.id.title_tv)).setText(activity.getIntent().getStringExtra("TITLE"));
        ((TextView) activity.findViewById(R.id.policy_content)).setText(activity.getIntent().getStringExtra("CONTENT"));
        activity.findViewById(R.id.backIv).setOnClickListener(back);
    }
}

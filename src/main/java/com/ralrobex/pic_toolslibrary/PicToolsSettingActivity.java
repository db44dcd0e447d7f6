/*
 * Inflates the settings layout, sets its title and wires four rows. Back finishes the activity,
 * the agreement row goes to ToolClickListener2 4, and about and feedback open their screens
 * through PicToolsMainActivity.open.
 */
package com.ralrobex.pic_toolslibrary;

import static com.ralrobex.pic_toolslibrary.PicToolsMainActivity.open;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;

import app.clicks.ToolClickListener2;

import com.yinhe.qingbiantong.R;

import databinding.ActivityPicToolsSettingBindingImpl;

/** Settings of the picture tools: user agreement, about and feedback. */
public final class PicToolsSettingActivity extends AppCompatActivity {
    public ActivityPicToolsSettingBindingImpl binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityPicToolsSettingBindingImpl) ViewDataBinding.inflateInternal(getLayoutInflater(),
                R.layout.activity_pic_tools_setting, null, false, null);
        setContentView(binding.getRoot());
        binding.titleTv.setText("设置");
        // Back only finishes this activity; no result is set.
        binding.backIv.setOnClickListener(v -> finish());
        binding.userTv.setOnClickListener(new ToolClickListener2(this, 4));
        binding.aboutTv.setOnClickListener(open(this, AboutToolActivity.class));
        binding.feedTv.setOnClickListener(open(this, PicFeedBackActivity.class));
    }
}

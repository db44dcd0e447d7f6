/*
 * Shows an about screen: the layout is inflated through data binding and made the content view,
 * then its title and version labels are filled in and its back and action views get click
 * listeners built with this activity and index 0.
 */
package com.ralrobex.pic_toolslibrary;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import kotlin.jvm.internal.Intrinsics;

import app.clicks.ToolClickListener;
import app.clicks.ToolClickListener2;

import com.yinhe.qingbiantong.R;

import databinding.ActivityAboutToolBinding;

public final class AboutToolActivity extends androidx.appcompat.app.AppCompatActivity {

   public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public int tapCount ;

    public ActivityAboutToolBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and without attaching, so the root can be handed to
        // setContentView below; each checkNotNull throws if no binding came back.
        binding = (ActivityAboutToolBinding) ViewDataBinding.inflateInternal(this.getLayoutInflater(),
                R.layout.activity_about_tool, null, false, null);
        Intrinsics.checkNotNull(binding);
        setContentView(binding.getRoot());
        Intrinsics.checkNotNull(binding);
        binding.backView.setOnClickListener(new ToolClickListener(this, 0));
        Intrinsics.checkNotNull(binding);
        binding.titleText.setText("关于我们");
        Intrinsics.checkNotNull(binding);
        binding.versionText.setText("V1.0.0");
        Intrinsics.checkNotNull(binding);
        binding.actionView.setOnClickListener(new ToolClickListener2(this, 0));
    }

}

/*
 * Builds a settings screen from fragment_setting_tool. onCreateView resolves each required child
 * view into a ToolBinding, and onViewCreated then wires the controls. Back and about taps go to
 * ToolClickListener, the user agreement and feedback to ToolPolicyClickListener, privacy to
 * PrivacyPolicyClickListener, and the switch to ToolClickListener2. The switch starts from the
 * "isSetting" flag in the "myPreferences" file. onViewCreated depends on onCreateView having
 * filled binding first, since every access goes through checkNotNull.
 */
package app.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import app.clicks.PrivacyPolicyClickListener;
import app.clicks.ToolClickListener2;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

import com.gyf.immersionbar.ImmersionBar;

import databinding.ToolBinding;

import com.yinhe.qingbiantong.R;

/**
 * Setting page built on fragment_setting_tool; unlike ToolThreeFragment it also sets the title and
 * disables its ImmersionBar.
 */
public final class ToolFragment extends BaseSettingFragment {
    /**
     * Assigned only when every lookup in onCreateView succeeds, and read through checkNotNull in
     * onViewCreated.
     */
    public ToolBinding binding;
    /**
     * Null until onViewCreated opens the file; the isSetting read below still guards against null.
     */
    public SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View root = inflater.inflate(R.layout.fragment_setting_tool, container, false);
        // missingId tracks the id under lookup so the final exception can name the first missing view.
        int missingId = R.id.aboutTv;
        // Each lookup runs only if the previous view was found, so the order of checks decides
        // which id a failure reports. For example, a missing backIv leaves missingId at
        // R.id.backIv, and the message names backIv even if later views are also absent.
        TextView aboutTv = (TextView) ViewBindings.findChildViewById(root, R.id.aboutTv);
        if (aboutTv != null) {
            missingId = R.id.backIv;
            ImageView backIv = (ImageView) ViewBindings.findChildViewById(root, R.id.backIv);
            if (backIv != null) {
                missingId = R.id.feed_back_yijian_tools;
                LinearLayout feedBackYijianTools = (LinearLayout) ViewBindings.findChildViewById(root, R.id.feed_back_yijian_tools);
                if (feedBackYijianTools != null) {
                    missingId = R.id.include_title;
                    ConstraintLayout includeTitle = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.include_title);
                    if (includeTitle != null) {
                        missingId = R.id.provcyTv;
                        TextView provcyTv = (TextView) ViewBindings.findChildViewById(root, R.id.provcyTv);
                        if (provcyTv != null) {
                            missingId = R.id.sett_switch;
                            Switch settSwitch = (Switch) ViewBindings.findChildViewById(root, R.id.sett_switch);
                            if (settSwitch != null) {
                                missingId = R.id.title_tv;
                                TextView titleTv = (TextView) ViewBindings.findChildViewById(root, R.id.title_tv);
                                if (titleTv != null) {
                                    missingId = R.id.userTv;
                                    TextView userTv = (TextView) ViewBindings.findChildViewById(root, R.id.userTv);
                                    if (userTv != null) {
                                        // The cast assumes the layout's root is a LinearLayout;
                                        // that root is both the binding root and the view returned
                                        // to the fragment.
                                        LinearLayout linearLayout = (LinearLayout) root;
                                        this.binding = new ToolBinding(linearLayout, aboutTv, backIv, feedBackYijianTools, includeTitle, provcyTv, settSwitch, titleTv, userTv);
                                        return linearLayout;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // ImmersionBar.with below needs an attached activity, so a detached fragment fails here
        // with a clear message.
        if (getActivity() == null) {
            throw new NullPointerException("fragment.getActivity() is null");
        }
        if (((Object) this instanceof DialogFragment) && ((DialogFragment) (Object) this).getDialog() == null) {
            throw new NullPointerException("fragment.getDialog() is null");
        }
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.barEnable(false);
        // The file is shared with ToolThreeFragment.
        this.preferences = view.getContext().getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        ToolBinding toolBinding = this.binding;
        Intrinsics.checkNotNull(toolBinding);
        toolBinding.titleTv.setText("设置");
        ToolBinding toolBinding2 = this.binding;
        Intrinsics.checkNotNull(toolBinding2);
        // Action codes pick the branch inside each listener: 0 on backIv finishes the activity,
        // and 1 on aboutTv opens the about page through the same listener class.
        toolBinding2.backIv.setOnClickListener(new ToolClickListener(this, 0));
        ToolBinding toolBinding3 = this.binding;
        Intrinsics.checkNotNull(toolBinding3);
        // ToolPolicyClickListener with code 0 opens the user agreement; with code 1 on the
        // feedback row below it opens FeedBackSettingActivity.
        toolBinding3.userTv.setOnClickListener(new ToolPolicyClickListener(this, 0));
        ToolBinding toolBinding4 = this.binding;
        Intrinsics.checkNotNull(toolBinding4);
        // PrivacyPolicyClickListener is shared with ToolThreeFragment, which passes 28; this page
        // passes 27.
        toolBinding4.provcyTv.setOnClickListener(new PrivacyPolicyClickListener(this, 27));
        ToolBinding toolBinding5 = this.binding;
        Intrinsics.checkNotNull(toolBinding5);
        toolBinding5.aboutTv.setOnClickListener(new ToolClickListener(this, 1));
        ((LinearLayout) view.findViewById(R.id.feed_back_yijian_tools)).setOnClickListener(new ToolPolicyClickListener(this, 1));
        SharedPreferences sharedPreferences2 = this.preferences;
        // preferences was just assigned, so the null branch is not taken here in practice. A
        // missing key reads as false, leaving the switch unchecked.
        Boolean valueOf = sharedPreferences2 == null ? null : Boolean.valueOf(sharedPreferences2.getBoolean("isSetting", false));
        if (valueOf != null) {
            boolean booleanValue = valueOf.booleanValue();
            ToolBinding toolBinding6 = this.binding;
            Intrinsics.checkNotNull(toolBinding6);
            toolBinding6.settSwitch.setChecked(booleanValue);
        }
        ToolBinding toolBinding7 = this.binding;
        Intrinsics.checkNotNull(toolBinding7);
        // The listener is attached only after setChecked, so restoring the stored value does not
        // fire ToolClickListener2, which gets code 1 here.
        toolBinding7.settSwitch.setOnCheckedChangeListener(new ToolClickListener2(this, 1));
    }
}

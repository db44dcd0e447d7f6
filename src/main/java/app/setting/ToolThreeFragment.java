/*
 * Builds the second settings screen from fragment_setting_tool3, turning each required child view
 * into a ToolThreeBinding in onCreateView. onViewCreated then attaches handlers. Back and about go
 * to ToolThreeClickListener, agreement and feedback to ToolThreePolicyClickListener, privacy to
 * PrivacyPolicyClickListener, and the switch to ToolClickListener2. The switch's starting state
 * comes from "isSetting" in "myPreferences". onCreateView must have stored binding before
 * onViewCreated runs, or its checkNotNull calls throw.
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

import app.clicks.PrivacyPolicyClickListener;
import app.clicks.ToolClickListener2;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

import databinding.ToolThreeBinding;

import com.yinhe.qingbiantong.R;

/**
 * Setting page built on fragment_setting_tool3; it mirrors ToolFragment but sets no title and uses
 * no ImmersionBar.
 */
public final class ToolThreeFragment extends BaseSettingFragment {
    /**
     * Filled only when all lookups in onCreateView succeed; onViewCreated reads it through
     * checkNotNull.
     */
    public ToolThreeBinding binding;
    /**
     * Stays null until onViewCreated opens the preferences file.
     */
    public SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Passing false for attachToRoot leaves adding the view to container to the fragment
        // manager.
        View root = inflater.inflate(R.layout.fragment_setting_tool3, container, false);
        // missingId always holds the id being looked up, so the exception below names the first required
        // view that is absent.
        int missingId = R.id.aboutTv_three;
        // The lookups are nested, so a failure stops the chain at the first absent view. If
        // jiancha_three is missing, for example, missingId is R.id.jiancha_three and no later id
        // is checked.
        TextView aboutTvThree = (TextView) ViewBindings.findChildViewById(root, R.id.aboutTv_three);
        if (aboutTvThree != null) {
            missingId = R.id.backIv;
            ImageView backIv = (ImageView) ViewBindings.findChildViewById(root, R.id.backIv);
            if (backIv != null) {
                missingId = R.id.feed_back__three;
                LinearLayout feedBackThree = (LinearLayout) ViewBindings.findChildViewById(root, R.id.feed_back__three);
                if (feedBackThree != null) {
                    missingId = R.id.include_title;
                    ConstraintLayout includeTitle = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.include_title);
                    if (includeTitle != null) {
                        missingId = R.id.jiancha_three;
                        TextView jianchaThree = (TextView) ViewBindings.findChildViewById(root, R.id.jiancha_three);
                        if (jianchaThree != null) {
                            missingId = R.id.provcyTv_three;
                            TextView provcyTvThree = (TextView) ViewBindings.findChildViewById(root, R.id.provcyTv_three);
                            if (provcyTvThree != null) {
                                missingId = R.id.sett_switch;
                                Switch settSwitch = (Switch) ViewBindings.findChildViewById(root, R.id.sett_switch);
                                if (settSwitch != null) {
                                    missingId = R.id.title_tv;
                                    TextView titleTv = (TextView) ViewBindings.findChildViewById(root, R.id.title_tv);
                                    if (titleTv != null) {
                                        missingId = R.id.userTv_three;
                                        TextView userTvThree = (TextView) ViewBindings.findChildViewById(root, R.id.userTv_three);
                                        if (userTvThree != null) {
                                            // The layout's root must be a LinearLayout for this
                                            // cast; the same object is the binding root and the
                                            // returned view.
                                            LinearLayout linearLayout = (LinearLayout) root;
                                            this.binding = new ToolThreeBinding(linearLayout, aboutTvThree, backIv, feedBackThree, includeTitle, jianchaThree, provcyTvThree, settSwitch, titleTv, userTvThree);
                                            return linearLayout;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup ends here, and getResourceName turns missingId into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // ToolFragment opens the same file, so both pages share the
        // "isSetting" value.
        this.preferences = view.getContext().getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        ToolThreeBinding toolThreeBinding = this.binding;
        Intrinsics.checkNotNull(toolThreeBinding);
        // Code 0 on backIv finishes the activity, and code 1 on aboutTvThree below opens the about
        // page, both through ToolThreeClickListener.
        toolThreeBinding.backIv.setOnClickListener(new ToolThreeClickListener(this, 0));
        ToolThreeBinding toolThreeBinding2 = this.binding;
        Intrinsics.checkNotNull(toolThreeBinding2);
        // Code 0 opens the user agreement, and the feedback row further down uses code 1 to open
        // FeedBackSettingActivity.
        toolThreeBinding2.userTvThree.setOnClickListener(new ToolThreePolicyClickListener(this, 0));
        ToolThreeBinding toolThreeBinding3 = this.binding;
        Intrinsics.checkNotNull(toolThreeBinding3);
        // The shared PrivacyPolicyClickListener gets 28 here, while ToolFragment passes 27.
        toolThreeBinding3.provcyTvThree.setOnClickListener(new PrivacyPolicyClickListener(this, 28));
        ToolThreeBinding toolThreeBinding4 = this.binding;
        Intrinsics.checkNotNull(toolThreeBinding4);
        toolThreeBinding4.aboutTvThree.setOnClickListener(new ToolThreeClickListener(this, 1));
        ToolThreeBinding toolThreeBinding5 = this.binding;
        Intrinsics.checkNotNull(toolThreeBinding5);
        // The feedback row is reached through the binding field, where ToolFragment looks up its
        // row with findViewById.
        toolThreeBinding5.feedBackThree.setOnClickListener(new ToolThreePolicyClickListener(this, 1));
        SharedPreferences sharedPreferences2 = this.preferences;
        // preferences was assigned just above, so the null branch is not taken here in practice.
        // An absent key yields false and an unchecked switch.
        Boolean valueOf = sharedPreferences2 == null ? null : Boolean.valueOf(sharedPreferences2.getBoolean("isSetting", false));
        if (valueOf != null) {
            boolean booleanValue = valueOf.booleanValue();
            ToolThreeBinding toolThreeBinding6 = this.binding;
            Intrinsics.checkNotNull(toolThreeBinding6);
            toolThreeBinding6.settSwitch.setChecked(booleanValue);
        }
        ToolThreeBinding toolThreeBinding7 = this.binding;
        Intrinsics.checkNotNull(toolThreeBinding7);
        // The listener is set after setChecked, so loading the stored state does not call
        // ToolClickListener2, which gets code 2 here.
        toolThreeBinding7.settSwitch.setOnCheckedChangeListener(new ToolClickListener2(this, 2));
    }
}

package app.setting;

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

import app.clicks.SwitchCheckListener;
import app.clicks.ToolClickListener2;
import app.pdfconvert.ViewBinder;

import intrinsics.Checks;

import bindings.ToolThreeBinding;

import com.yinhe.qingbiantong.R;

/**
 * Setting page built on fragment_setting_tool3; it mirrors ToolFragment but sets no title and uses
 * no FragmentModel.
 */
public final class ToolThreeFragment extends BaseSettingFragment {
    public static final int DEFAULT_FLAG = 0;
    public ToolThreeBinding binding;
    public SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Checks.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_setting_tool3, viewGroup, false);
        // i always holds the id being looked up, so the exception below names the first required
        // view that is absent.
        int i = R.id.aboutTv_three;
        TextView findChildViewById = (TextView) ViewBinder.findChildViewById(inflate, R.id.aboutTv_three);
        if (findChildViewById != null) {
            i = R.id.backIv;
            ImageView findChildViewById2 = (ImageView) ViewBinder.findChildViewById(inflate, R.id.backIv);
            if (findChildViewById2 != null) {
                i = R.id.feed_back__three;
                LinearLayout findChildViewById3 = (LinearLayout) ViewBinder.findChildViewById(inflate, R.id.feed_back__three);
                if (findChildViewById3 != null) {
                    i = R.id.include_title;
                    ConstraintLayout findChildViewById4 = (ConstraintLayout) ViewBinder.findChildViewById(inflate, R.id.include_title);
                    if (findChildViewById4 != null) {
                        i = R.id.jiancha_three;
                        TextView findChildViewById5 = (TextView) ViewBinder.findChildViewById(inflate, R.id.jiancha_three);
                        if (findChildViewById5 != null) {
                            i = R.id.provcyTv_three;
                            TextView findChildViewById6 = (TextView) ViewBinder.findChildViewById(inflate, R.id.provcyTv_three);
                            if (findChildViewById6 != null) {
                                i = R.id.sett_switch;
                                Switch findChildViewById7 = (Switch) ViewBinder.findChildViewById(inflate, R.id.sett_switch);
                                if (findChildViewById7 != null) {
                                    i = R.id.title_tv;
                                    TextView findChildViewById8 = (TextView) ViewBinder.findChildViewById(inflate, R.id.title_tv);
                                    if (findChildViewById8 != null) {
                                        i = R.id.userTv_three;
                                        TextView findChildViewById9 = (TextView) ViewBinder.findChildViewById(inflate, R.id.userTv_three);
                                        if (findChildViewById9 != null) {
                                            // The layout root must be a LinearLayout; any other
                                            // root makes this cast throw ClassCastException.
                                            LinearLayout linearLayout = (LinearLayout) inflate;
                                            this.binding = new ToolThreeBinding(linearLayout, findChildViewById, findChildViewById2, findChildViewById3, findChildViewById4, findChildViewById5, findChildViewById6, findChildViewById7, findChildViewById8, findChildViewById9);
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
        // Reached only when a lookup returned null; if backIv were absent, the message would end
        // with backIv's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Checks.checkNotNullParameter(view, "view");
        // Mode 0 is MODE_PRIVATE; ToolFragment opens the same file, so both pages share the
        // "isSetting" value.
        this.preferences = view.getContext().getSharedPreferences("myPreferences", 0);
        ToolThreeBinding toolThreeBinding = this.binding;
        // onCreateView either assigns binding or throws, so this check holds once the view exists.
        Checks.checkNotNull(toolThreeBinding);
        toolThreeBinding.backIv.setOnClickListener(new ToolThreeClickListener(this, 0));
        ToolThreeBinding toolThreeBinding2 = this.binding;
        Checks.checkNotNull(toolThreeBinding2);
        toolThreeBinding2.userTvThree.setOnClickListener(new ToolThreePolicyClickListener(this, 0));
        ToolThreeBinding toolThreeBinding3 = this.binding;
        Checks.checkNotNull(toolThreeBinding3);
        toolThreeBinding3.provcyTvThree.setOnClickListener(new SwitchCheckListener(this, 28));
        ToolThreeBinding toolThreeBinding4 = this.binding;
        Checks.checkNotNull(toolThreeBinding4);
        toolThreeBinding4.aboutTvThree.setOnClickListener(new ToolThreeClickListener(this, 1));
        ToolThreeBinding toolThreeBinding5 = this.binding;
        Checks.checkNotNull(toolThreeBinding5);
        toolThreeBinding5.feedBackThree.setOnClickListener(new ToolThreePolicyClickListener(this, 1));
        SharedPreferences sharedPreferences2 = this.preferences;
        // A missing key reads as false, so the switch starts off on first launch.
        Boolean valueOf = sharedPreferences2 == null ? null : Boolean.valueOf(sharedPreferences2.getBoolean("isSetting", false));
        if (valueOf != null) {
            boolean booleanValue = valueOf.booleanValue();
            ToolThreeBinding toolThreeBinding6 = this.binding;
            Checks.checkNotNull(toolThreeBinding6);
            toolThreeBinding6.settSwitch.setChecked(booleanValue);
        }
        // The change listener is attached only after the stored state is applied, so restoring the
        // switch does not fire it.
        ToolThreeBinding toolThreeBinding7 = this.binding;
        Checks.checkNotNull(toolThreeBinding7);
        toolThreeBinding7.settSwitch.setOnCheckedChangeListener(new ToolClickListener2(this, 2));
    }
}

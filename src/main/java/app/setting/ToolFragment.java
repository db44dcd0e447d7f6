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
import androidx.fragment.app.DialogFragment;

import app.clicks.SwitchCheckListener;
import app.clicks.ToolClickListener2;
import app.pdfconvert.ViewBinder;

import intrinsics.Checks;

import com.gyf.immersionbar.ImmersionBar;

import bindings.ToolBinding;

import com.yinhe.qingbiantong.R;

/**
 * Setting page built on fragment_setting_tool; unlike ToolThreeFragment it also sets the title and
 * registers a FragmentModel.
 */
public final class ToolFragment extends BaseSettingFragment {
    public static final int DEFAULT_FLAG = 0;
    public ToolBinding binding;
    public SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Checks.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without attaching; the fragment manager adds the returned view.
        View inflate = layoutInflater.inflate(R.layout.fragment_setting_tool, viewGroup, false);
        // i tracks the id under lookup so the final exception can name the first missing view.
        int i = R.id.aboutTv;
        TextView findChildViewById = (TextView) ViewBinder.findChildViewById(inflate, R.id.aboutTv);
        if (findChildViewById != null) {
            i = R.id.backIv;
            ImageView findChildViewById2 = (ImageView) ViewBinder.findChildViewById(inflate, R.id.backIv);
            if (findChildViewById2 != null) {
                i = R.id.feed_back_yijian_tools;
                LinearLayout findChildViewById3 = (LinearLayout) ViewBinder.findChildViewById(inflate, R.id.feed_back_yijian_tools);
                if (findChildViewById3 != null) {
                    i = R.id.include_title;
                    ConstraintLayout findChildViewById4 = (ConstraintLayout) ViewBinder.findChildViewById(inflate, R.id.include_title);
                    if (findChildViewById4 != null) {
                        i = R.id.provcyTv;
                        TextView findChildViewById5 = (TextView) ViewBinder.findChildViewById(inflate, R.id.provcyTv);
                        if (findChildViewById5 != null) {
                            i = R.id.sett_switch;
                            Switch findChildViewById6 = (Switch) ViewBinder.findChildViewById(inflate, R.id.sett_switch);
                            if (findChildViewById6 != null) {
                                i = R.id.title_tv;
                                TextView findChildViewById7 = (TextView) ViewBinder.findChildViewById(inflate, R.id.title_tv);
                                if (findChildViewById7 != null) {
                                    i = R.id.userTv;
                                    TextView findChildViewById8 = (TextView) ViewBinder.findChildViewById(inflate, R.id.userTv);
                                    if (findChildViewById8 != null) {
                                        // Cast fails with ClassCastException unless the layout
                                        // root is a LinearLayout.
                                        LinearLayout linearLayout = (LinearLayout) inflate;
                                        this.binding = new ToolBinding(linearLayout, findChildViewById, findChildViewById2, findChildViewById3, findChildViewById4, findChildViewById5, findChildViewById6, findChildViewById7, findChildViewById8);
                                        return linearLayout;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null; the message carries that view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Checks.checkNotNullParameter(view, "view");
        // The model lookup below needs an attached activity, so a detached fragment fails here
        // with a clear message.
        if (getActivity() == null) {
            throw new NullPointerException("fragment.getActivity() is null");
        }
        if (((Object) this instanceof DialogFragment) && ((DialogFragment) (Object) this).getDialog() == null) {
            throw new NullPointerException("fragment.getDialog() is null");
        }
        // key is the factory prefix followed by this fragment's identity hash
        // The identity hash makes the key unique per fragment instance, so two ToolFragments never
        // share one model.
        ImmersionBar model = ImmersionBar.with(this);
        // The callback is kept on the model, so later view creations reuse it instead of building
        // a new one.
        // Runs on every view creation, whether or not the callback already existed.
        model.barEnable(false);
        // Mode 0 is MODE_PRIVATE; the file is shared with ToolThreeFragment.
        this.preferences = view.getContext().getSharedPreferences("myPreferences", 0);
        ToolBinding toolBinding = this.binding;
        // Non-null here because onCreateView either assigned binding or threw.
        Checks.checkNotNull(toolBinding);
        toolBinding.titleTv.setText("设置");
        ToolBinding toolBinding2 = this.binding;
        Checks.checkNotNull(toolBinding2);
        toolBinding2.backIv.setOnClickListener(new ToolClickListener(this, 0));
        ToolBinding toolBinding3 = this.binding;
        Checks.checkNotNull(toolBinding3);
        toolBinding3.userTv.setOnClickListener(new ToolPolicyClickListener(this, 0));
        ToolBinding toolBinding4 = this.binding;
        Checks.checkNotNull(toolBinding4);
        toolBinding4.provcyTv.setOnClickListener(new SwitchCheckListener(this, 27));
        ToolBinding toolBinding5 = this.binding;
        Checks.checkNotNull(toolBinding5);
        toolBinding5.aboutTv.setOnClickListener(new ToolClickListener(this, 1));
        ((LinearLayout) view.findViewById(R.id.feed_back_yijian_tools)).setOnClickListener(new ToolPolicyClickListener(this, 1));
        SharedPreferences sharedPreferences2 = this.preferences;
        // An absent key reads as false, so the switch starts off until a value is stored.
        Boolean valueOf = sharedPreferences2 == null ? null : Boolean.valueOf(sharedPreferences2.getBoolean("isSetting", false));
        if (valueOf != null) {
            boolean booleanValue = valueOf.booleanValue();
            ToolBinding toolBinding6 = this.binding;
            Checks.checkNotNull(toolBinding6);
            toolBinding6.settSwitch.setChecked(booleanValue);
        }
        // Attached after the stored state is applied, so restoring the switch does not trigger the
        // listener.
        ToolBinding toolBinding7 = this.binding;
        Checks.checkNotNull(toolBinding7);
        toolBinding7.settSwitch.setOnCheckedChangeListener(new ToolClickListener2(this, 1));
    }
}

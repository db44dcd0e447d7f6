/*
 * View binding for the tool settings fragment that only stores the views handed to its constructor
 * and looks nothing up itself. It exposes the about, privacy and user rows, the feedback row, the
 * switch, and the included title bar with its back icon and title; getRoot returns the
 * LinearLayout root.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout fragment_setting_tool. */
public final class ToolBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView aboutTv;
    public final ImageView backIv;
    public final LinearLayout feedBackYijianTools;
    public final ConstraintLayout includeTitle;
    public final TextView provcyTv;
    public final Switch settSwitch;
    public final TextView titleTv;
    public final TextView userTv;

    /**
     * Several parameters are TextViews, so swapping two of them compiles but binds the wrong rows.
     */
    public ToolBinding(LinearLayout rootView, TextView aboutTv, ImageView backIv, LinearLayout feedBackYijianTools,
            ConstraintLayout includeTitle, TextView provcyTv, Switch settSwitch, TextView titleTv, TextView userTv) {
        this.rootView = rootView;
        this.aboutTv = aboutTv;
        this.backIv = backIv;
        this.feedBackYijianTools = feedBackYijianTools;
        this.includeTitle = includeTitle;
        this.provcyTv = provcyTv;
        this.settSwitch = settSwitch;
        this.titleTv = titleTv;
        this.userTv = userTv;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}

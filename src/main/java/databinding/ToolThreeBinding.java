/*
 * View binding for the third tool settings fragment that only stores the views handed to its
 * constructor and looks nothing up itself. It exposes the about, privacy, user and jianchaThree
 * rows, the feedback row, the switch, and the included title bar with its back icon and title;
 * getRoot returns the LinearLayout root.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout fragment_setting_tool3. */
public final class ToolThreeBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView aboutTvThree;
    public final ImageView backIv;
    public final LinearLayout feedBackThree;
    public final ConstraintLayout includeTitle;
    public final TextView jianchaThree;
    public final TextView provcyTvThree;
    public final Switch settSwitch;
    public final TextView titleTv;
    public final TextView userTvThree;

    /**
     * Five parameters are TextViews, so swapping, for example, aboutTvThree and userTvThree
     * compiles but binds the wrong rows; arguments must follow the order of the fields.
     */
    public ToolThreeBinding(LinearLayout rootView, TextView aboutTvThree, ImageView backIv, LinearLayout feedBackThree,
            ConstraintLayout includeTitle, TextView jianchaThree, TextView provcyTvThree, Switch settSwitch,
            TextView titleTv, TextView userTvThree) {
        this.rootView = rootView;
        this.aboutTvThree = aboutTvThree;
        this.backIv = backIv;
        this.feedBackThree = feedBackThree;
        this.includeTitle = includeTitle;
        this.jianchaThree = jianchaThree;
        this.provcyTvThree = provcyTvThree;
        this.settSwitch = settSwitch;
        this.titleTv = titleTv;
        this.userTvThree = userTvThree;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}

/*
 * View binding for the welcome screen. It holds only the views passed to its constructor: the root
 * ConstraintLayout, the logo, the name text and the version text. getRoot returns that same root,
 * ready to set as the content view.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout activity_welcome. */
public final class ActivityWelcomeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView logo;
    public final TextView nameTv;
    public final TextView versionTv;

    public ActivityWelcomeBinding(ConstraintLayout rootView, ImageView logo, TextView nameTv, TextView versionTv) {
        this.rootView = rootView;
        this.logo = logo;
        this.nameTv = nameTv;
        this.versionTv = versionTv;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

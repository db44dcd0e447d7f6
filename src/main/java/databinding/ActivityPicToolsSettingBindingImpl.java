/*
 * Binds the picture-tools settings layout: the back icon and title of the title bar, and the user,
 * about and feedback rows, each found by id in the root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yinhe.qingbiantong.R;

/** Binding of layout activity_pic_tools_setting: title bar and the three settings rows. */
public class ActivityPicToolsSettingBindingImpl extends ViewDataBinding {
    public final ImageView backIv;
    public final TextView titleTv;
    public final TextView userTv;
    public final TextView aboutTv;
    public final TextView feedTv;

    public ActivityPicToolsSettingBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
        backIv = root.findViewById(R.id.backIv);
        // The resource id is title_tv, unlike the field name; a missing id leaves the field null.
        titleTv = root.findViewById(R.id.title_tv);
        userTv = root.findViewById(R.id.userTv);
        aboutTv = root.findViewById(R.id.aboutTv);
        feedTv = root.findViewById(R.id.feedTv);
    }
}

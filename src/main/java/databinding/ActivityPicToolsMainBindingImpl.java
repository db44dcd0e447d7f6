/*
 * Binds the picture-tools hub layout by looking up its menuList container in the root. It has no
 * observable fields, so nothing is ever rebound.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yinhe.qingbiantong.R;

/** Binding of layout activity_pic_tools_main: the list that holds the hub's entries. */
public class ActivityPicToolsMainBindingImpl extends ViewDataBinding {
    public final LinearLayout menuList;

    public ActivityPicToolsMainBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
        menuList = root.findViewById(R.id.menuList);
    }
}

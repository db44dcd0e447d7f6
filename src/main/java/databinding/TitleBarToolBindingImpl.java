/*
 * Binds the shared tool title bar: the back icon and the title text, looked up by id in the given
 * root, with no observable fields.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yinhe.qingbiantong.R;

/** Binding of layout title_bar_tool: back button and title. */
public class TitleBarToolBindingImpl extends ViewDataBinding {
    public final ImageView backIv;
    public final TextView titleTv;

    public TitleBarToolBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
        backIv = root.findViewById(R.id.backIv);
        // The id is title_tv, while the field is titleTv.
        titleTv = root.findViewById(R.id.title_tv);
    }
}

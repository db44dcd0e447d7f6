/*
 * Abstract data binding for the about screen. Its constructor looks up the back, title and action
 * views and the version text in the given root, and it declares no observable fields.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.yinhe.qingbiantong.R;

/** Data binding of layout activity_about_tool: its views by id. */
public abstract class ActivityAboutToolBinding extends ViewDataBinding {
    public final ImageView backView;
    public final TextView titleText;
    public final ImageView actionView;
    public final TextView versionText;

    /**
     * An id missing from the root leaves its field null.
     */
    protected ActivityAboutToolBinding(Object component, View root) {
        super(component, root, 0);
        backView = root.findViewById(R.id.backView);
        titleText = root.findViewById(R.id.titleText);
        actionView = root.findViewById(R.id.actionView);
        versionText = root.findViewById(R.id.versionText);
    }
}

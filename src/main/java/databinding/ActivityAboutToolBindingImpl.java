/*
 * Concrete binding for the about layout; it adds nothing, so every view lookup happens in the
 * parent constructor.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout activity_about_tool; the layout has no variables. */
public class ActivityAboutToolBindingImpl extends ActivityAboutToolBinding {
    public ActivityAboutToolBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}

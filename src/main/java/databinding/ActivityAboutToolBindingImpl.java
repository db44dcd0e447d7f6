package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout activity_about_tool; the layout has no variables. */
public class ActivityAboutToolBindingImpl extends ActivityAboutToolBinding {
    public ActivityAboutToolBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }

    @Override public void setVariable(int variableId, Object value) { }

    @Override public boolean hasPendingBindings() { return false; }

    @Override public void invalidateAll() { }

    @Override protected void executeBindings() { }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}

// Stand-in for the data-binding runtime's ViewDataBinding (androidx.databinding, not served here):
// inflates a layout and hands its root to the app module's mapper, which builds the binding by the root's tag.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import java.util.ArrayDeque;
import java.util.Deque;

public abstract class ViewDataBinding implements ViewBinding {
    /** The mapper the app module generates for its layouts. */
    static final String APP_MAPPER = "com.ralrobex.pic_toolslibrary.DataBinderMapperImpl";

    private final View root;

    /**
     * Keeps only the root; the component and field count are ignored here.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ViewDataBinding inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, Object bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(bindingComponent, view, layoutId);
    }

    public static ViewDataBinding bind(Object bindingComponent, View root, int layoutId) {
        Deque<DataBinderMapper> mappers = new ArrayDeque<>();
        try {
            // The library starts from its merged generated mapper; here this one reflected class
            // seeds the search.
            mappers.add((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no data-binding mapper", e);
        }
        while (!mappers.isEmpty()) {
            DataBinderMapper mapper = mappers.poll();
            ViewDataBinding binding = mapper.getDataBinder((DataBindingComponent) bindingComponent, root, layoutId);
            if (binding != null) {
                return binding;
            }
            mappers.addAll(mapper.collectDependencies());
        }
        throw new IllegalArgumentException("no binding for layout " + root.getContext().getResources().getResourceEntryName(layoutId));
    }
}

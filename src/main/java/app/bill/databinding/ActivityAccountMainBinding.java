/*
 * Hand-written view binding for activity_account_main: inflate builds the layout and the
 * constructor looks up each child once by id.
 */
package app.bill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.yinhe.qingbiantong.R;

/** View binding of layout activity_account_main. */
public final class ActivityAccountMainBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView dateTitle;
    public final TextView more;
    public final RecyclerView recyclerView;
    public final TextView emptyView;

    private ActivityAccountMainBinding(LinearLayout root) {
        this.root = root;
        dateTitle = root.findViewById(R.id.date_title);
        more = root.findViewById(R.id.more);
        recyclerView = root.findViewById(R.id.recycler_view);
        // Each lookup gives null if the layout lacks that id.
        emptyView = root.findViewById(R.id.empty_view);
    }

    public static ActivityAccountMainBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's XML layout parameters are dropped; the root must be a
        // LinearLayout or the cast throws.
        return new ActivityAccountMainBinding((LinearLayout) inflater.inflate(R.layout.activity_account_main, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}

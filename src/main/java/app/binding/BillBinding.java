/*
 * Holds the already found views of fragment_bill, including a line chart and a list; it does no
 * lookup itself, so whoever builds it must find each view and pass them in constructor order.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.noober.background.view.BLLinearLayout;

/** View binding of layout fragment_bill. */
public final class BillBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView billBack;
    public final TextView billTitle;
    public final FrameLayout billTitleLayout;
    public final LineChart chart;
    public final RecyclerView list;
    public final BLLinearLayout title;

    /**
     * Only stores the references; getRoot returns the ConstraintLayout given first, which a host
     * uses as this layout's root.
     */
    public BillBinding(ConstraintLayout root, ImageView billBack, TextView billTitle, FrameLayout billTitleLayout,
                       LineChart chart, RecyclerView list, BLLinearLayout title) {
        this.root = root;
        this.billBack = billBack;
        this.billTitle = billTitle;
        this.billTitleLayout = billTitleLayout;
        this.chart = chart;
        this.list = list;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

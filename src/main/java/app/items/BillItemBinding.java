/*
 * Holds the views of one bill-list row: the month label and that month's expense and income totals
 * inside rowLayout. An adapter can fill a row without looking its views up again, and getRoot
 * hands back the row's outer LinearLayout.
 */
package app.items;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** View binding of layout item_bill_list_item. */
public final class BillItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView expendSum;
    public final TextView incomeSum;
    public final TextView monthTxt;
    public final LinearLayout rowLayout;

    public BillItemBinding(LinearLayout root, TextView expendSum, TextView incomeSum, TextView monthTxt, LinearLayout rowLayout) {
        this.root = root;
        this.expendSum = expendSum;
        this.incomeSum = incomeSum;
        this.monthTxt = monthTxt;
        this.rowLayout = rowLayout;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

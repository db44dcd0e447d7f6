/*
 * On tap, builds a dialog listing the current year and the four before it. Picking one retitles
 * the bill and sets the view model's year, which whatever observes it reacts to.
 */
package app.menu;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.Calendar;

/** Lets the user pick which of the last five years the bill shows. */
public final class BillTitleListener implements View.OnClickListener {
    private final BillFragment fragment;

    public BillTitleListener(BillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        String[] years = new String[5];
        for (int i = 0; i < years.length; i++) {
            years[i] = (year - i) + "年";
        }
        // Index which maps back to year - which, the same offset used to build the labels; for
        // which 2 the title shows the year two before the current one, followed by 账单.
        new AlertDialog.Builder(fragment.requireContext()).setItems(years, (dialog, which) -> {
            fragment.binding.billTitle.setText(years[which] + "账单");
            fragment.viewModel.year.setValue(year - which);
        }).show();
    }
}

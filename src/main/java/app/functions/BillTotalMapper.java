/*
 * Receives the income list and returns a LiveData mapped from viewModel.expendData. Each new
 * expense list rebuilds the rows against the incomes captured for this call. The kind argument is
 * not read.
 */
package app.functions;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import java.util.ArrayList;
import java.util.List;

import app.bill.BillViewModel;
import app.records.MonthBill;
import kotlin.jvm.functions.Function1;
import model.MonthAmount;

/** Joins the month incomes with the month expenses into one bill row per month that has either, latest first. */
public final class BillTotalMapper implements Function1<List<MonthAmount>, LiveData<List<MonthBill>>> {
    private final BillViewModel viewModel;

    public BillTotalMapper(BillViewModel viewModel, int kind) {
        this.viewModel = viewModel;
    }

    @Override
    public LiveData<List<MonthBill>> invoke(List<MonthAmount> incomes) {
        // The lambda sees the incomes of this invoke call, so new incomes need a new invoke.
        return Transformations.map(viewModel.expendData, expends -> {
            List<MonthBill> rows = new ArrayList<>();
            // Counting down from 12 gives the latest month first, and amounts with a month outside
            // 1 to 12 are never added. Example: incomes {3: 100} and expends {3: 40, 5: 10} give
            // rows for month 5 (expend 10, income 0) and month 3 (expend 40, income 100).
            for (int month = 12; month >= 1; month--) {
                MonthBill row = new MonthBill();
                row.month = month;
                row.expend = sum(expends, month);
                row.income = sum(incomes, month);
                // A month whose income and expense both total exactly 0 is left out.
                if (row.expend != 0 || row.income != 0) {
                    rows.add(row);
                }
            }
            return rows;
        });
    }

    private static float sum(List<MonthAmount> amounts, int month) {
        float total = 0;
        // A null list counts as 0 for every month.
        if (amounts != null) {
            for (MonthAmount amount : amounts) {
                if (amount.month == month) {
                    total += amount.amount;
                }
            }
        }
        return total;
    }
}

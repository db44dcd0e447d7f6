/*
 * Year-to-LiveData function for income: each call queries the month sums of record type 2 for that
 * year on a new thread and posts them to incomeData, which it returns right away.
 */
package app.bill;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.xian.bc.accounts.db.AccountsDataBase;

import java.util.List;

import kotlin.jvm.functions.Function1;
import model.MonthAmount;

/** For a year, loads the income sum of each month into incomeData on a background thread. */
public final class BillIncomeLoader implements Function1<Integer, LiveData<List<MonthAmount>>> {
    private final BillViewModel viewModel;
    private final Context context;

    public BillIncomeLoader(BillViewModel viewModel, Context context, int kind) {
        this.viewModel = viewModel;
        this.context = context.getApplicationContext();
    }

    @Override
    public LiveData<List<MonthAmount>> invoke(Integer year) {
        new Thread(() -> viewModel.incomeData.postValue(
                AccountsDataBase.getInstance(context).recordDao().getMonthSums(year, 2))).start();
        return viewModel.incomeData;
    }
}

/*
 * Year-to-LiveData function for the expense chart: each call starts ExpenseTaskRunnable on a new
 * thread and returns expendData at once, so observers get the new month list only when that work
 * delivers it.
 */
package app.bill;

import android.content.Context;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.camera.ExpenseTaskRunnable;
import kotlin.jvm.functions.Function1;
import model.MonthAmount;

/** For a year, loads the expense total of each month into expendData through ExpenseTaskRunnable. */
public final class BillExpendLoader implements Function1<Integer, LiveData<List<MonthAmount>>> {
    private final BillViewModel viewModel;
    private final Context context;

    public BillExpendLoader(BillViewModel viewModel, Context context, int kind) {
        this.viewModel = viewModel;
        // Application context, so the worker thread does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public LiveData<List<MonthAmount>> invoke(Integer year) {
        new Thread(new ExpenseTaskRunnable(viewModel, context, year, 2)).start();
        return viewModel.expendData;
    }
}

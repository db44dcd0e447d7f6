/*
 * One LiveData whose list holds twelve entries, months 1 to 12 in order, once a year has been
 * loaded.
 */
package stats;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import model.MonthAmount;

/** Holds the expense totals of each month of a year, which ExpenseTaskRunnable loads. */
public class ExpenseChartViewModel extends ViewModel {
    public final MutableLiveData<List<MonthAmount>> monthTotals = new MutableLiveData<>();
}

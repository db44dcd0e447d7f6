/*
 * Shared LiveData holders for the bookkeeping screens, with no logic of their own; loaders and
 * screens write and observe these fields.
 */
package app.bill;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.bill.entity.BillRecord;
import app.bill.entity.Category;
import model.MonthAmount;
import stats.ExpenseChartViewModel;

/** State of the bookkeeping screens: the yearly bill, the month's records and the record being added. */
public class BillViewModel extends ExpenseChartViewModel {
    public final MutableLiveData<Integer> year = new MutableLiveData<>();
    public final MutableLiveData<List<MonthAmount>> incomeData = new MutableLiveData<>();
    /**
     * Same object as the parent's monthTotals, so writes through either name reach the same
     * observers.
     */
    public final MutableLiveData<List<MonthAmount>> expendData = monthTotals;
    /**
     * Not final and not set here: null until some caller assigns it.
     */
    public LiveData<List<app.records.MonthBill>> totalData;

    /**
     * Null until a screen sets them; AccountMainActivity fills them with the current month.
     */
    public final MutableLiveData<Integer> selectedYear = new MutableLiveData<>();
    public final MutableLiveData<Integer> selectedMonth = new MutableLiveData<>();
    public final MutableLiveData<List<BillRecord>> records = new MutableLiveData<>();
    public final MutableLiveData<List<BillRecord>> allRecords = new MutableLiveData<>();

    /** 1 expense, 2 income. */
    public final MutableLiveData<Integer> recordType = new MutableLiveData<>(1);
    public final MutableLiveData<List<Category>> categoryList = new MutableLiveData<>();
    public final MutableLiveData<Category> selectedCategory = new MutableLiveData<>();
}

/*
 * Drives the bookkeeping screens and DAO under Robolectric. Records are inserted directly through
 * the DAO on a worker thread with off, and screens are driven by clicks. settle lets the app's
 * threads and the main looper run until a condition shows, and results are checked from view
 * texts, chart entries and stored rows. The AccountsDataBase singleton is the shared state, which
 * closeDatabase closes and clears after each test.
 */
package app.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import app.bill.account.AccountMainActivity;
import app.bill.entity.BillRecord;
import app.camera.ExpenseTaskRunnable;
import app.functions.BillTotalMapper;
import app.menu.BillFragment;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.xian.bc.accounts.db.AccountsDataBase;
import com.xian.bc.accounts.ui.AddAccountActivity;
import com.yinhe.qingbiantong.R;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import model.MonthAmount;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stats.ExpenseChartViewModel;

/** Bookkeeping: adding, listing by day, details and deletion, the yearly bill chart, monthly sums. */
@RunWith(RobolectricTestRunner.class)
public class BookkeepingTest {
    /**
     * The current year and a 1-based month (Calendar.MONTH counts from 0), matching the stored
     * dateYYYY and dateMM; both are read once when the class loads.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);
    private static final int MONTH = Calendar.getInstance().get(Calendar.MONTH) + 1;

    @After
    public void closeDatabase() throws Exception {
        // The singleton field is private, so it is reached by reflection; setting it to null makes
        // the next dao() call build a new database object.
        Field field = AccountsDataBase.class.getDeclaredField("instance");
        field.setAccessible(true);
        AccountsDataBase db = (AccountsDataBase) field.get(null);
        if (db != null) db.close();
        field.set(null, null);
    }

    @Test
    public void addRecordFromTheMenuStoresIt() {
        AccountMainActivity main = Robolectric.buildActivity(AccountMainActivity.class).setup().get();
        // The add entry lives in a popup opened by the more button, so both clicks are needed.
        main.binding.more.performClick();
        main.popupWindow.getContentView().findViewById(R.id.menu_add).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The menu starts AddAccountActivity with viewType 0, and that same intent is then used to
        // set the screen up.
        assertEquals(0, intent.getIntExtra("viewType", -1));
        AddAccountActivity add = Robolectric.buildActivity(AddAccountActivity.class, intent).setup().get();
        add.findViewById(R.id.type_income).performClick();
        // Waits until at least two income categories are shown before clicking the second one,
        // which the row check expects to be 奖金.
        settle(() -> categories(add).getChildCount() > 1);
        categories(add).getChildAt(1).performClick();
        ((TextView) add.findViewById(R.id.amount)).setText("12.5");
        add.findViewById(R.id.date_text).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's month constant is zero-based, while the stored dateMM is 3, as the final
        // check expects.
        picker.updateDate(2023, Calendar.MARCH, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the date label shows the picked day, so the save uses that day.
        settle(() -> ((TextView) add.findViewById(R.id.date_text)).getText().toString().startsWith("2023年3月7日"));
        add.findViewById(R.id.save).performClick();
        settle(add::isFinishing);

        List<BillRecord> rows = off(() -> dao().getAll());
        assertEquals(1, rows.size());
        BillRecord row = rows.get(0);
        assertEquals(2, row.type);
        assertEquals(12.5f, row.amount, 0);
        assertEquals("奖金", row.categoryName);
        // dateDD is a String while year and month are ints, hence the mixed list.
        assertEquals(Arrays.asList(2023, 3, "7"), Arrays.asList(row.dateYYYY, row.dateMM, row.dateDD));
    }

    @Test
    public void savingWithoutAmountWarnsAndStoresNothing() {
        AddAccountActivity add = Robolectric.buildActivity(AddAccountActivity.class).setup().get();
        // Waiting for the category list keeps the save click from landing before the screen has
        // loaded.
        settle(() -> categories(add).getChildCount() > 0);
        add.findViewById(R.id.save).performClick();
        // A condition that holds at once still runs one 50 ms idle pass, which lets work posted by
        // the click run before the checks.
        settle(() -> true);
        assertEquals(add.getString(R.string.bill_enter_amount), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(off(() -> dao().getAll()).isEmpty());
    }

    @Test
    public void recordsOfTheMonthAreListedByDay() {
        // Three records in this month, two on day 3 and one on day 5, plus one a year earlier that
        // must not appear. The last argument is the time that orders records within a day.
        insert(1, 10, YEAR, MONTH, "3", 1);
        insert(2, 5, YEAR, MONTH, "3", 2);
        insert(1, 7, YEAR, MONTH, "5", 3);
        insert(1, 99, YEAR - 1, MONTH, "5", 4);
        AccountMainActivity main = Robolectric.buildActivity(AccountMainActivity.class).setup().get();
        settle(() -> main.binding.recyclerView.getChildCount() > 5);

        List<String> shown = texts(main.binding.recyclerView);
        // Trace: day 5 comes first, with a header summing 7 of expense and 0 of income. Day 3's
        // sums are 10 and 5, and within it 工资 (time 2) comes before 餐饮 (time 1). The previous
        // year's 99 is absent.
        assertEquals(Arrays.asList(MONTH + "月5日", main.getString(R.string.bill_day_sum, 7f, 0f), "餐饮", "-7.00",
                MONTH + "月3日", main.getString(R.string.bill_day_sum, 10f, 5f), "工资", "+5.00", "餐饮", "-10.00"), shown);
        assertEquals(View.GONE, main.binding.emptyView.getVisibility());

        main.binding.dateTitle.performClick();
        // The month after the current one, wrapping 12 to 1; list item other - 1 picks it, as the
        // title check confirms.
        int other = MONTH % 12 + 1;
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, other - 1, other - 1);
        // That month has no records, so the empty view replaces the list.
        settle(() -> main.binding.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.binding.recyclerView.getVisibility());
        assertEquals(main.getString(R.string.bill_month_title, YEAR, other), main.binding.dateTitle.getText().toString());
    }

    /** Deleting from the day list's details, then from 全部明细's: the list shows what is left once it shows again. */
    @Test
    public void deletingARecordFromItsDetailsRemovesIt() {
        insert(1, 8, YEAR, MONTH, "9", 1);
        insert(2, 3, YEAR, MONTH, "8", 0);
        ActivityController<AccountMainActivity> controller = Robolectric.buildActivity(AccountMainActivity.class).setup();
        AccountMainActivity main = controller.get();
        settle(() -> main.binding.recyclerView.getChildCount() > 2);
        // Child 2 is day 9's expense row, as the 8.00 in the details confirms; clicking it starts
        // AddAccountActivity for that record.
        main.binding.recyclerView.getChildAt(2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        AddAccountActivity details = Robolectric.buildActivity(AddAccountActivity.class, intent).setup().get();
        assertTrue(texts(details.getWindow().getDecorView()).contains("8.00"));

        details.findViewById(R.id.detail_delete).performClick();
        settle(details::isFinishing);
        List<BillRecord> left = off(() -> dao().getAll());
        assertEquals(1, left.size());
        assertEquals(3f, left.get(0).amount, 0);

        main.binding.more.performClick();
        main.popupWindow.getContentView().findViewById(R.id.menu_records).performClick();
        // The full-record list is shown inside the main activity, so the test waits until
        // record_list exists.
        settle(() -> main.findViewById(R.id.record_list) != null);
        RecyclerView all = main.findViewById(R.id.record_list);
        settle(() -> texts(all).contains("+3.00"));
        all.getChildAt(0).performClick();
        // Only the income of 3 is left, so the first row of that list is that record.
        AddAccountActivity last = Robolectric.buildActivity(AddAccountActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        last.findViewById(R.id.detail_delete).performClick();
        settle(last::isFinishing);
        controller.pause().resume();
        settle(() -> all.getChildCount() == 0);
        assertTrue(off(() -> dao().getAll()).isEmpty());
    }

    @Test
    public void billShowsMonthlySumsAndOneLinePerType() {
        // In the current year: March expenses of 10 and 20, a March income of 7 and a May income
        // of 4. The previous year has one January expense of 100.
        insert(1, 10, YEAR, 3, "1", 1);
        insert(1, 20, YEAR, 3, "2", 2);
        insert(2, 7, YEAR, 3, "2", 3);
        insert(2, 4, YEAR, 5, "1", 4);
        insert(1, 100, YEAR - 1, 1, "1", 0);
        AccountMainActivity main = Robolectric.buildActivity(AccountMainActivity.class).setup().get();
        main.binding.more.performClick();
        main.popupWindow.getContentView().findViewById(R.id.menu_bill).performClick();
        // Two list rows are expected, one for each month that has records.
        settle(() -> bill(main) != null && bill(main).binding.list.getChildCount() == 2);
        BillFragment bill = bill(main);

        // Newest month first, each row giving month, expense sum and income sum: May has 0 and 4,
        // March 30 and 7.
        assertEquals(Arrays.asList("5月", "¥0.0", "¥4.0", "3月", "¥30.0", "¥7.0"), texts(bill.binding.list));
        LineData data = bill.chart.getData();
        // Twelve entries per line, index 0 for January: the expense line has 30 at index 2 for
        // March; the income line has 7 at index 2 and 4 at index 4 for May.
        assertEquals(Arrays.asList(0f, 0f, 30f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f), ys(data.getDataSetByIndex(0).mEntries));
        assertEquals(Arrays.asList(0f, 0f, 7f, 0f, 4f, 0f, 0f, 0f, 0f, 0f, 0f, 0f), ys(data.getDataSetByIndex(1).mEntries));

        // Item 1 of the year list opened here is the previous year, as the title check below
        // shows.
        bill.binding.billTitle.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        settle(() -> texts(bill.binding.list).equals(Arrays.asList("1月", "¥100.0", "¥0.0")));
        assertEquals((YEAR - 1) + "年账单", bill.binding.billTitle.getText().toString());
        // data is the object read before the switch, so these checks pass only if the chart's
        // existing data sets are updated in place. May's income falls to 0 because the previous
        // year has none.
        assertEquals(100f, data.getDataSetByIndex(0).mEntries.get(0).getY(), 0);
        assertEquals(0f, data.getDataSetByIndex(1).mEntries.get(4).getY(), 0);

        // The back control closes the bill; reopened after another March expense, it shows this year's
        // new sums, and picking another year there loads that year.
        bill.binding.billBack.performClick();
        // bill() returns null once the fragment has left android.R.id.content.
        settle(() -> bill(main) == null);
        insert(1, 100, YEAR, 3, "3", 5);
        main.binding.more.performClick();
        main.popupWindow.getContentView().findViewById(R.id.menu_bill).performClick();
        // March's expense is now 10 + 20 + 100 = 130; the other sums are unchanged.
        settle(() -> bill(main) != null && texts(bill(main).binding.list).equals(Arrays.asList("5月", "¥0.0", "¥4.0", "3月", "¥130.0", "¥7.0")));
        BillFragment reopened = bill(main);
        assertEquals(130f, reopened.chart.getData().getDataSetByIndex(0).mEntries.get(2).getY(), 0);
        reopened.binding.billTitle.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        settle(() -> texts(reopened.binding.list).equals(Arrays.asList("1月", "¥100.0", "¥0.0")));
        assertEquals(100f, reopened.chart.getData().getDataSetByIndex(0).mEntries.get(0).getY(), 0);

        // The bill's view going away takes its observers with it, so a view made anew adds no second set.
        main.getSupportFragmentManager().beginTransaction().detach(reopened).commitNow();
        assertFalse(reopened.viewModel.totalData.hasObservers());
    }

    @Test
    public void expenseTotalsArePerMonthAndExpenseOnly() {
        // In one year: March expenses of 10 and 20.5, a November expense of 6, and a March income
        // of 50 that must not count. The April expense of the year before belongs to another year.
        insert(1, 10, 2022, 3, "1", 1);
        insert(1, 20.5f, 2022, 3, "9", 2);
        insert(1, 6, 2022, 11, "9", 3);
        insert(2, 50, 2022, 3, "1", 4);
        insert(1, 40, 2021, 4, "1", 5);
        ExpenseChartViewModel model = new ExpenseChartViewModel();
        // run is called directly on a worker thread through off, and its result reaches
        // monthTotals, which settle then waits for.
        off(() -> { new ExpenseTaskRunnable(model, RuntimeEnvironment.getApplication(), 2022, 2).run(); return null; });
        settle(() -> model.monthTotals.getValue() != null);

        List<MonthAmount> totals = model.monthTotals.getValue();
        assertEquals(12, totals.size());
        for (int m = 1; m <= 12; m++) {
            assertEquals(m, totals.get(m - 1).month);
            // March is 10 + 20.5 = 30.5, November is 6 and every other month is 0; the small
            // tolerance allows for float sums.
            assertEquals("month " + m, m == 3 ? 30.5f : m == 11 ? 6f : 0f, totals.get(m - 1).amount, 0.001f);
        }
    }

    /** Rules the sums rest on: a month with no records, income and expense kept apart. */
    @Test
    public void emptyMonthsAndTypesStayApart() {
        ExpenseChartViewModel empty = new ExpenseChartViewModel();
        // A year with no records still yields a value, with every month at 0.
        off(() -> { new ExpenseTaskRunnable(empty, RuntimeEnvironment.getApplication(), 2020, 2).run(); return null; });
        settle(() -> empty.monthTotals.getValue() != null);
        for (MonthAmount month : empty.monthTotals.getValue()) assertEquals(0f, month.amount, 0);

        insert(2, 9, 2020, 2, "1", 1);
        insert(1, 3, 2020, 2, "1", 2);
        // The second argument of getMonthSums selects the type as insert uses it: 2 returns only
        // the income of 9, and 1 only the expense of 3.
        List<MonthAmount> incomes = off(() -> dao().getMonthSums(2020, 2));
        assertEquals(1, incomes.size());
        assertEquals(9f, incomes.get(0).amount, 0);
        assertEquals(3f, off(() -> dao().getMonthSums(2020, 1)).get(0).amount, 0);

        // The same runnable fills this model's expendData. The mapped row takes its expense of 3
        // from there and its income of 9 from incomes.
        BillViewModel model = new BillViewModel();
        off(() -> { new ExpenseTaskRunnable(model, RuntimeEnvironment.getApplication(), 2020, 2).run(); return null; });
        settle(() -> model.expendData.getValue() != null);
        MutableLiveData<List<app.records.MonthBill>> rows = new MutableLiveData<>();
        // observeForever hands an already set value to the new observer at once, which the size
        // check on the next line relies on.
        new BillTotalMapper(model, 7).invoke(incomes).observeForever(rows::setValue);
        assertEquals(1, rows.getValue().size());
        app.records.MonthBill row = rows.getValue().get(0);
        // One row for February: month 2, expense 3, income 9.
        assertEquals(Arrays.asList(2f, 3f, 9f), Arrays.asList((float) row.month, row.expend, row.income));
    }

    /**
     * All DAO calls go through the app's singleton database, built on the test application.
     */
    private static dao.RecordDao dao() {
        return AccountsDataBase.getInstance(RuntimeEnvironment.getApplication()).recordDao();
    }

    /**
     * Fills only the fields the tests check: type 1 gets 餐饮 and any other type 工资, and time orders
     * records within a day.
     */
    private static void insert(int type, float amount, int year, int month, String day, long time) {
        BillRecord record = new BillRecord();
        record.type = type;
        record.amount = amount;
        record.categoryName = type == 1 ? "餐饮" : "工资";
        record.dateYYYY = year;
        record.dateMM = month;
        record.dateDD = day;
        record.time = time;
        off(() -> dao().insert(record));
    }

    /** Runs DAO work on a worker thread, as the app does (its database refuses the main thread). */
    private static <T> T off(Callable<T> work) {
        // Slot 0 holds the result and slot 1 any throwable; a lambda can't assign the caller's
        // locals, so an array carries them out.
        Object[] out = new Object[2];
        Thread thread = new Thread(() -> {
            try {
                out[0] = work.call();
            } catch (Throwable t) {
                out[1] = t;
            }
        });
        thread.start();
        try {
            // Once the worker has ended, the join makes its writes to out visible to this thread.
            thread.join(10_000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // A failure on the worker is rethrown here as an AssertionError, so the test fails with
        // its cause.
        if (out[1] != null) throw new AssertionError((Throwable) out[1]);
        @SuppressWarnings("unchecked") T result = (T) out[0];
        return result;
    }

    /** Lets the app's worker threads and the main looper run until the condition holds. */
    private static void settle(BooleanSupplier done) {
        // Ten seconds of real time, separate from the looper's simulated clock.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Advances the paused main looper by 50 ms of simulated time, running posted and
            // delayed work, before the first check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                // Gives the app's worker threads real time to progress between idle passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static RecyclerView categories(Activity add) {
        // The category RecyclerView is the first child of category_container.
        return (RecyclerView) ((ViewGroup) add.findViewById(R.id.category_container)).getChildAt(0);
    }

    private static BillFragment bill(AccountMainActivity main) {
        // The bill is a fragment placed in android.R.id.content; this returns null while it isn't
        // there.
        return (BillFragment) main.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static List<String> texts(View view) {
        // Walks depth-first in layout order, collecting the texts of non-empty TextViews.
        // Visibility is not checked, so hidden views count too.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    private static List<Float> ys(List<Entry> entries) {
        List<Float> out = new ArrayList<>();
        for (Entry e : entries) out.add(e.getY());
        return out;
    }
}

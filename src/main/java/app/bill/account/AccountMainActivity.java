/*
 * Month view of the bookkeeping records: onCreate sets up the shared BillViewModel and its
 * observers, and every resume or month pick calls load, which queries that month on a new thread
 * and posts the list to records. The popup menu opens the add screen through ClickDispatcher or
 * lays BillFragment or RecordFragment over the activity.
 */
package app.bill.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.xian.bc.accounts.db.AccountsDataBase;
import com.yinhe.qingbiantong.R;

import java.util.Calendar;
import java.util.List;

import app.bill.BillViewModel;
import app.bill.databinding.ActivityAccountMainBinding;
import app.camera.listener.ResultObserver;
import app.clicks.ClickDispatcher;
import app.menu.BillFragment;
import app.menu.RecordFragment;
import dao.RecordDao;

/** The records of one month grouped by day; its menu adds a record or opens the yearly bill or all records. */
public class AccountMainActivity extends AppCompatActivity {
    public ActivityAccountMainBinding binding;
    public BillViewModel viewModel;
    public List records;
    public PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAccountMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewModel = new ViewModelProvider(this).get(BillViewModel.class);
        // The view model outlives rotation, so the current month is filled in only on first
        // creation and a picked month survives.
        if (viewModel.selectedYear.getValue() == null) {
            Calendar now = Calendar.getInstance();
            viewModel.selectedYear.setValue(now.get(Calendar.YEAR));
            // Calendar.MONTH counts from 0, so January is stored as 1.
            viewModel.selectedMonth.setValue(now.get(Calendar.MONTH) + 1);
        }
        viewModel.records.observe(this, new ResultObserver(this, 5));
        binding.dateTitle.setOnClickListener(v -> pickMonth());
        binding.more.setOnClickListener(this::showMenu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume shows records added or changed on another screen.
        load();
    }

    /** Reloads the selected month's records. */
    public void load() {
        // Unboxing needs both values set, which onCreate ensures.
        int year = viewModel.selectedYear.getValue(), month = viewModel.selectedMonth.getValue();
        binding.dateTitle.setText(getString(R.string.bill_month_title, year, month));
        RecordDao dao = AccountsDataBase.getInstance(this).recordDao();
        // The query runs off the main thread; postValue delivers the list to the ResultObserver on
        // the main thread.
        new Thread(() -> viewModel.records.postValue(dao.getRecords(year, month))).start();
    }

    void pickMonth() {
        String[] months = new String[12];
        for (int i = 0; i < months.length; i++) {
            months[i] = (i + 1) + "月";
        }
        new AlertDialog.Builder(this).setItems(months, (dialog, which) -> {
            // which counts from 0: the fifth item, 5月, stores month 5; the year stays as it was.
            viewModel.selectedMonth.setValue(which + 1);
            load();
        }).show();
    }

    void showMenu(View anchor) {
        View menu = getLayoutInflater().inflate(R.layout.popup_account_menu, null);
        menu.findViewById(R.id.menu_add).setOnClickListener(new ClickDispatcher(this, 99));
        menu.findViewById(R.id.menu_bill).setOnClickListener(v -> showFragment(new BillFragment()));
        menu.findViewById(R.id.menu_records).setOnClickListener(v -> showFragment(new RecordFragment()));
        popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAsDropDown(anchor);
    }

    void showFragment(Fragment fragment) {
        popupWindow.dismiss();
        // Added over the content view and put on the back stack, so Back removes the fragment and
        // shows the month list again.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    /**
     * Lets code written against a fragment-style requireContext call reach this activity.
     */
    public Context requireContext() {
        return this;
    }

    /** The header row of one day: its date and sums. */
    public static class DayHeader {
        public String date;
        public float expend;
        public float income;
    }

    /** A day's run of rows in the list: its header and first and last positions. */
    public static class Section<T> {
        public T header;
        public int start;
        public int end;
    }
}

/*
 * Either shows an existing record or lets the user add one, depending on the "viewType" extra.
 * Detail mode puts RecordDetailFragment over the whole content. In add mode, the type radio group
 * and CategoryFragment share recordType and selectedCategory through BillViewModel, and a date
 * picker sets the record date. save checks the amount and category, builds a BillRecord and
 * inserts it through RecordDao on a worker thread, then finishes.
 */
package com.xian.bc.accounts.ui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.xian.bc.accounts.db.AccountsDataBase;
import com.yinhe.qingbiantong.R;

import java.util.Calendar;

import app.bill.BillViewModel;
import app.bill.entity.BillRecord;
import app.bill.entity.Category;
import app.bill.ui.CategoryFragment;
import dao.RecordDao;
import records.RecordDetailFragment;

/** viewType 0: add an expense or income record; viewType 1: the details of extra "record". */
public class AddAccountActivity extends AppCompatActivity {
    /**
     * Starts at the current date and time; the picker changes only year, month and day, so the
     * time of day when the screen opened stays in the saved time.
     */
    private final Calendar date = Calendar.getInstance();
    private BillViewModel viewModel;
    private TextView dateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Detail mode returns early, so viewModel and dateText stay null and none of the add-mode
        // views are set up.
        if (getIntent().getIntExtra("viewType", 0) == 1) {
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                        RecordDetailFragment.newInstance((BillRecord) getIntent().getSerializableExtra("record"))).commit();
            }
            return;
        }
        setContentView(R.layout.activity_add_account);
        viewModel = new ViewModelProvider(this).get(BillViewModel.class);
        ((RadioGroup) findViewById(R.id.type_group)).setOnCheckedChangeListener((group, id) -> {
            // Clearing the category on a type switch keeps an expense category from being saved
            // with the income type, or the reverse.
            viewModel.selectedCategory.setValue(null);
            // Income is stored as type 2 and any other checked button as 1.
            viewModel.recordType.setValue(id == R.id.type_income ? 2 : 1);
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.category_container, new CategoryFragment()).commit();
        }
        dateText = findViewById(R.id.date_text);
        showDate();
        dateText.setOnClickListener(v -> new DatePickerDialog(this, (picker, y, m, d) -> {
            date.set(y, m, d);
            showDate();
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show());
        findViewById(R.id.save).setOnClickListener(v -> save());
    }

    private void showDate() {
        // Calendar months are 0-based, so one is added for display, e.g. March is 2 and shows as
        // 3; the day is passed to the format as a string.
        dateText.setText(getString(R.string.bill_date, date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1,
                String.valueOf(date.get(Calendar.DAY_OF_MONTH))));
    }

    private void save() {
        float amount;
        try {
            amount = Float.parseFloat(((EditText) findViewById(R.id.amount)).getText().toString());
        } catch (NumberFormatException e) {
            // Empty or non-numeric input becomes 0, so the check below rejects it, e.g. "abc"
            // gives 0 and shows the enter-amount toast.
            amount = 0;
        }
        Category category = viewModel.selectedCategory.getValue();
        // Zero and negative amounts are refused just like a missing category.
        if (amount <= 0 || category == null) {
            Toast.makeText(this, R.string.bill_enter_amount, Toast.LENGTH_SHORT).show();
            return;
        }
        BillRecord record = new BillRecord();
        record.type = viewModel.recordType.getValue();
        record.amount = amount;
        record.categoryName = category.name;
        record.color = category.color;
        record.remark = ((EditText) findViewById(R.id.remark)).getText().toString();
        record.dateYYYY = date.get(Calendar.YEAR);
        // Stored 1-based, matching what showDate displays.
        record.dateMM = date.get(Calendar.MONTH) + 1;
        record.dateDD = String.valueOf(date.get(Calendar.DAY_OF_MONTH));
        record.time = date.getTimeInMillis();
        RecordDao dao = AccountsDataBase.getInstance(this).recordDao();
        // Room refuses database work on the main thread by default, so the insert runs on a new
        // thread and the screen closes only after it returns.
        new Thread(() -> {
            dao.insert(record);
            runOnUiThread(this::finish);
        }).start();
    }
}

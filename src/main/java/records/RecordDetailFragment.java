/*
 * Built through newInstance, which stores the record in the fragment's arguments; onCreateView
 * reads it back and fills the category, type, amount, date and remark labels. The delete button
 * runs MultiTaskRunnable on a new thread. The two accessors expose the application context and the
 * host activity.
 */
package records;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObservable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.yinhe.qingbiantong.R;

import app.bill.entity.BillRecord;
import app.camera.MultiTaskRunnable;

/** Shows one record; deleting it runs MultiTaskRunnable's default task, which then finishes the host. */
public class RecordDetailFragment extends Fragment {
    public final DataSetObservable changeNotifier = new DataSetObservable();

    public static RecordDetailFragment newInstance(BillRecord record) {
        Bundle args = new Bundle();
        // Arguments are kept by the fragment manager and restored when the fragment is recreated,
        // so the record needs no field of its own.
        args.putSerializable("record", record);
        RecordDetailFragment fragment = new RecordDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_detail, container, false);
        // requireArguments throws if the fragment was made without newInstance. Below, type 1
        // shows the expense label and every other value the income label. The amount is formatted
        // with %.2f in the default locale, so 12.5 shows as 12.50.
        BillRecord record = (BillRecord) requireArguments().getSerializable("record");
        ((TextView) view.findViewById(R.id.detail_category)).setText(record.categoryName);
        ((TextView) view.findViewById(R.id.detail_type)).setText(record.type == 1 ? R.string.bill_expend : R.string.bill_income);
        ((TextView) view.findViewById(R.id.detail_amount)).setText(String.format("%.2f", record.amount));
        ((TextView) view.findViewById(R.id.detail_date)).setText(getString(R.string.bill_date, record.dateYYYY, record.dateMM, record.dateDD));
        ((TextView) view.findViewById(R.id.detail_remark)).setText(record.remark);
        view.findViewById(R.id.detail_delete).setOnClickListener(v -> new Thread(new MultiTaskRunnable(this, record, -1)).start());
        return view;
    }

    /**
     * The application context outlives this fragment. Like hostActivity, this throws
     * IllegalStateException when the fragment is not attached.
     */
    public Context requireAppContext() {
        return requireContext().getApplicationContext();
    }

    public Activity hostActivity() {
        return requireActivity();
    }
}

/*
 * Mixed-row list for the month view: getItemViewType sorts each item of the shared items list into
 * record (1), day header (2) or spacer (0), onCreateViewHolder builds the matching view, and
 * onBindViewHolder fills it.
 */
package app.bill.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xian.bc.accounts.ui.AddAccountActivity;
import com.yinhe.qingbiantong.R;

import java.util.ArrayList;
import java.util.List;

import app.bill.account.AccountMainActivity;
import app.bill.entity.BillRecord;

/** Rows are records, day headers, and any other object as a blank spacer. Tapping a record opens its details. */
public class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced or filled by its owner, who must call a notify method afterwards.
     */
    public List<Object> items = new ArrayList<>();
    public List sections;

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        return item instanceof BillRecord ? 1 : item instanceof AccountMainActivity.DayHeader ? 2 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = new View(parent.getContext());
            // 12 dp turned into pixels: at density 3 this is 36 px.
            view.setMinimumHeight((int) (12 * parent.getResources().getDisplayMetrics().density));
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(viewType == 1 ? R.layout.item_record : R.layout.item_day_header, parent, false);
        }
        // An empty anonymous subclass, since ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        View view = holder.itemView;
        // Spacer rows match neither branch and stay blank.
        if (item instanceof BillRecord) {
            BillRecord record = (BillRecord) item;
            view.findViewById(R.id.record_color).setBackgroundColor(record.color);
            ((TextView) view.findViewById(R.id.record_category)).setText(record.categoryName);
            ((TextView) view.findViewById(R.id.record_remark)).setText(record.remark);
            ((TextView) view.findViewById(R.id.record_amount))
                    .setText(String.format("%s%.2f", record.type == 1 ? "-" : "+", record.amount));
            // Set on every bind because holders are reused for other records; the record travels
            // as a Serializable extra.
            view.setOnClickListener(v -> v.getContext().startActivity(new Intent(v.getContext(), AddAccountActivity.class)
                    .putExtra("viewType", 1).putExtra("record", record)));
        } else if (item instanceof AccountMainActivity.DayHeader) {
            // The day's expense and income fill the two arguments of bill_day_sum.
            AccountMainActivity.DayHeader header = (AccountMainActivity.DayHeader) item;
            ((TextView) view.findViewById(R.id.day_date)).setText(header.date);
            ((TextView) view.findViewById(R.id.day_sum))
                    .setText(view.getContext().getString(R.string.bill_day_sum, header.expend, header.income));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

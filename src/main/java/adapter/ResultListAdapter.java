/*
 * Shows one classification result per row as a single TextView built in code, formatted from a
 * DiscernInfoBean in the list the caller passed in.
 */
package adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.scanlibrary.bean.DiscernInfoBean;

import java.util.ArrayList;
import java.util.Locale;

/** Lists classification results: name, category and score in percent, one row each. */
public final class ResultListAdapter extends RecyclerView.Adapter<ResultListAdapter.Holder> {
    private final Context context;
    /**
     * Held by reference, not copied: the caller's later changes show only after it notifies the
     * adapter.
     */
    private final ArrayList<DiscernInfoBean> items;

    public ResultListAdapter(Context context, ArrayList<DiscernInfoBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        // Padding is in pixels, text size in sp.
        text.setPadding(24, 16, 24, 16);
        text.setTextSize(16);
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DiscernInfoBean item = items.get(position);
        // A null root drops the brackets; name "Rose", root "Flower", score 0.923 gives
        // "Rose（Flower）  92.3%", and Locale.ROOT keeps the dot as decimal mark.
        String root = item.getRoot() == null ? "" : "（" + item.getRoot() + "）";
        ((TextView) holder.itemView).setText(String.format(Locale.ROOT, "%s%s  %.1f%%", item.getName(), root, item.getScore() * 100));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(TextView view) {
            super(view);
        }
    }
}

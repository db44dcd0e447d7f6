/*
 * One LiveData observer class whose behavior is chosen by the kind fixed at construction, with
 * target cast to the type that kind expects. Kind 0 dismisses a PicStyleActivity's loading dialog
 * and shows a Base64-encoded image result, kind 1 replaces a RecordAdapter's items, and any other
 * kind fills a BillFragment's twelve-month income chart.
 */
package app.handlers;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.menu.BillFragment;
import app.menu.RecordFragment;
import model.MonthAmount;
import databinding.PicStyleBinding;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ralrobex.scanlibrary.bean.WordPicRemoveDiSe;
import com.ralrobex.scanlibrary.img.PicStyleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * ResultObserver — LiveData Observer 实现类
 */
public final class ResultObserver implements Observer {

    /**
     * target must be of the type its kind case casts to, or onChanged throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ResultObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object arg) {
        switch (kind) {
            case 0: {
                PicStyleActivity activity = (PicStyleActivity) target;
                WordPicRemoveDiSe result = (WordPicRemoveDiSe) arg;
                // The dialog is dismissed before the result is checked, so it closes on failure as
                // well as success.
                Dialog dialog = activity.loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (result != null && !TextUtils.isEmpty(result.getResult())) {
                    // Base64.decode throws IllegalArgumentException on malformed input, and
                    // decodeByteArray returns null when the bytes are not a decodable image.
                    byte[] bytes = Base64.decode(result.getResult(), Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(bitmap);
                    PicStyleBinding binding = activity.binding;
                    requestBuilder.into(binding.resultImage);
                } else {
                    Toast.makeText(activity, "转化失败", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 1: {
                RecordFragment.RecordAdapter adapter = (RecordFragment.RecordAdapter) target;
                List list = (List) arg;
                adapter.items = list;
                // notifies the adapter's observers that the data changed
                adapter.notifyDataSetChanged();
                break;
            }
            default: {
                BillFragment fragment = (BillFragment) target;
                List list = (List) arg;
                Log.d("bill", " income size:" + list.size());
                // Months 1 to 12 start at zero, so a month absent from the list plots as 0.
                ArrayList<Entry> entries = new ArrayList<>();
                for (int month = 1; month <= 12; month++) {
                    entries.add(new Entry(month, 0.0f));
                }
                for (MonthAmount monthAmount : (List<MonthAmount>) list) {
                    // month must be 1–12: month 3 sets index 2; a value outside that range throws
                    // IndexOutOfBoundsException, and a repeated month overwrites the earlier
                    // amount.
                    entries.get(monthAmount.month - 1).setY(monthAmount.amount);
                }
                fragment.incomeList = entries;
                // The chart is only refreshed when it already holds data; otherwise the entries
                // are just stored in incomeList.
                if (fragment.chart.getData() != null && fragment.chart.getData().getDataSetCount() > 0) {
                    // The income line is the data set at index 1; after its values are replaced,
                    // the set, the chart data and the chart are each notified so the view
                    // recomputes.
                    LineDataSet lineSet = (LineDataSet) fragment.chart.getData().getDataSetByIndex(1);
                    lineSet.setValues(fragment.incomeList);
                    lineSet.notifyDataSetChanged();
                    fragment.chart.getData().notifyDataChanged();
                    fragment.chart.notifyDataSetChanged();
                }
                break;
            }
        }
    }
}

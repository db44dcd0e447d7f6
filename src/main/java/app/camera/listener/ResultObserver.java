/*
 * One LiveData observer type serves five unrelated screens. The constructor's kind picks the
 * branch in onChanged, and target and the emitted value are cast to the types that branch expects,
 * so a mismatch fails with a ClassCastException. Kind 0 shows a processed landscape image in a
 * dialog, and kind 1 decodes a Base64 styled image into an image view. Kind 2 refreshes a category
 * adapter, and kind 3 loads or seeds expense or income categories into the view model. Kind 4
 * rebuilds the twelve monthly chart entries, and any other kind builds the day-grouped bill list
 * with its header rows.
 */
package app.camera.listener;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.ralrobex.scanlibrary.bean.CurrencyInfoBean;
import com.ralrobex.scanlibrary.bean.MtLandscapeResponse;
import com.ralrobex.scanlibrary.camera.NewMtCameraMaginActivity;
import com.ralrobex.scanlibrary.img.PicStyleActivity;
import com.yinhe.qingbiantong.R;

import app.bill.account.AccountMainActivity;
import app.bill.adapter.RecordAdapter;
import app.bill.databinding.ActivityAccountMainBinding;
import app.bill.db.CategoryDao;
import app.bill.entity.BillRecord;
import app.bill.entity.Category;
import model.MonthAmount;
import app.menu.BillFragment;
import app.bill.ui.CategoryFragment;
import app.bill.BillViewModel;
import databinding.PicStyleBinding;
import dialog.ImageResultDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * Observer shared by several screens; {@link #kind} selects which screen's update runs.
 */
public final class ResultObserver implements Observer<Object> {
    /**
     * Values 0 to 4 select a fixed branch; every other value, including negatives, falls to the
     * default bill-list branch.
     */
    public final int kind;

    /**
     * The activity, fragment or adapter the branch writes to; its runtime type must match the one
     * cast for kind.
     */
    public final Object target;

    @Override
    public final void onChanged(Object value) {
        // Declared before the switch but summed only in the default branch.
        float expendTotal = 0.0f;
        switch (this.kind) {
            case 0: {
                NewMtCameraMaginActivity activity = (NewMtCameraMaginActivity) this.target;
                MtLandscapeResponse response = (MtLandscapeResponse) value;
                Log.d("HttpManager", "风景去噪》》" + response);
                // The loading dialog is dismissed before either outcome is handled, so it does not
                // stay up after a response.
                Dialog dialog = activity.loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (response.getMedia_info_list() == null || response.getMedia_info_list().isEmpty()) {
                    Toast.makeText(activity, "获取信息失败", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the first media item is used; the dialog gets the activity's stored
                    // image path together with that item's media data.
                    ImageResultDialog resultDialog = new ImageResultDialog(activity, R.style.dialog);
                    resultDialog.setData(activity.imagePath,
                            ((MtLandscapeResponse.MediaInfo) response.getMedia_info_list().get(0)).getMedia_data());
                    resultDialog.show();
                }
                return;
            }
            case 1: {
                PicStyleActivity activity = (PicStyleActivity) this.target;
                CurrencyInfoBean bean = (CurrencyInfoBean) value;
                Dialog dialog = activity.loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // A null bean or an empty image string shows the failure toast; otherwise the
                // Base64 text is decoded to bytes and then to a bitmap.
                if (bean != null && !TextUtils.isEmpty(bean.getImage())) {
                    byte[] bytes = Base64.decode(bean.getImage(), Base64.DEFAULT);
                    // decodeByteArray returns null for bytes that are not a supported image
                    // format, and that null is what Glide receives.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    RequestBuilder<Drawable> request = Glide.with(activity).load(bitmap);
                    PicStyleBinding binding = activity.binding;
                    request.into(binding.resultImage);
                } else {
                    Toast.makeText(activity, "转化失败", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 2: {
                CategoryFragment.CategoryAdapter adapter = (CategoryFragment.CategoryAdapter) this.target;
                List list = (List) value;
                // The adapter's list is replaced by the emitted list itself, not a copy, and the
                // whole list is redrawn.
                adapter.items = list;
                adapter.notifyDataSetChanged();
                return;
            }
            case 3: {
                CategoryFragment fragment = (CategoryFragment) this.target;
                Integer type = (Integer) value;
                // Type 1 selects expense categories; any other type value loads income categories.
                if (type.intValue() == 1) {
                    // The loaded list is stored on the fragment first; if it is empty, the
                    // built-in entries are appended in order with ids 0, 1, 2 and so on, matching
                    // the array index.
                    if ((fragment.expendCategories = CategoryDao.getExpendCategories(fragment.requireContext(), 1)).size() == 0) {
                        // Nothing saved yet: fill in the built-in categories
                        String[] names = model.BuiltInCategories.EXPENSE_NAMES;
                        int[] icons = model.BuiltInCategories.EXPENSE_ICONS;
                        int[] colors = model.BuiltInCategories.EXPENSE_COLORS;
                        // The loop is bounded by the names array, so the icon and color arrays
                        // need at least as many entries.
                        for (int i = 0; i < names.length; i++) {
                            Category category = new Category();
                            category.id = i;
                            category.name = names[i];
                            category.icon = icons[i];
                            category.color = colors[i];
                            fragment.expendCategories.add(category);
                        }
                    }
                    BillViewModel viewModel = fragment.viewModel;
                    List<Category> categories = fragment.expendCategories;
                    viewModel.categoryList.setValue(categories);
                    // The first category becomes the default only when nothing is selected yet, so
                    // an existing selection is kept; get(0) needs the list to be non-empty.
                    if (viewModel.selectedCategory.getValue() == null) {
                        viewModel.selectedCategory.setValue(categories.get(0));
                    }
                } else {
                    if ((fragment.incomeCategories = CategoryDao.getIncomeCategories(fragment.requireContext(), 1)).size() == 0) {
                        // Nothing saved yet: fill in the built-in categories
                        String[] names = model.BuiltInCategories.INCOME_NAMES;
                        int[] icons = model.BuiltInCategories.INCOME_ICONS;
                        int[] colors = model.BuiltInCategories.INCOME_COLORS;
                        for (int i = 0; i < names.length; i++) {
                            Category category = new Category();
                            category.id = i;
                            category.name = names[i];
                            category.icon = icons[i];
                            category.color = colors[i];
                            fragment.incomeCategories.add(category);
                        }
                    }
                    BillViewModel viewModel = fragment.viewModel;
                    List<Category> categories = fragment.incomeCategories;
                    viewModel.categoryList.setValue(categories);
                    if (viewModel.selectedCategory.getValue() == null) {
                        viewModel.selectedCategory.setValue(categories.get(0));
                    }
                }
                return;
            }
            case 4: {
                BillFragment fragment = (BillFragment) this.target;
                List list = (List) value;
                Log.d("bill", " expend size:" + list.size());
                // One entry per month, all starting at zero
                ArrayList<Entry> entries = new ArrayList<>();
                // Twelve points with x from 1 to 12 are prefilled so that months without a total
                // still plot at zero.
                for (int i = 1; i <= 12; i++) {
                    entries.add(new Entry(i, 0.0F));
                }
                for (MonthAmount total : (List<MonthAmount>) list) {
                    // Month m is written at index m − 1, e.g. month 3 sets the third entry; a
                    // month outside 1 to 12 throws IndexOutOfBoundsException.
                    entries.get(total.month - 1).setY(total.amount);
                }
                fragment.expendList = entries;
                // The chart is refreshed only when it already has data and at least one data set.
                // Otherwise the entries are only stored on the fragment.
                if (fragment.chart.getData() != null && ((LineData) fragment.chart.getData()).getDataSetCount() > 0) {
                    LineDataSet dataSet = (LineDataSet) ((LineData) fragment.chart.getData()).getDataSetByIndex(0);
                    // The first data set's entries are swapped for the new list, then the set, the
                    // line data and the chart are each told to recalculate.
                    dataSet.mEntries = fragment.expendList;
                    dataSet.notifyDataSetChanged();
                    ((LineData) fragment.chart.getData()).notifyDataChanged();
                    fragment.chart.notifyDataSetChanged();
                }
                return;
            }
            default: {
                AccountMainActivity screen = (AccountMainActivity) this.target;
                List list = (List) value;
                Log.i("ddd==", "+list===" + list);
                String.valueOf(screen.viewModel.selectedYear.getValue());
                Objects.toString(screen.viewModel.selectedMonth.getValue());
                float incomeTotal;
                // Type 1 records add to the expense total and type 2 records to the income total;
                // other types count toward neither.
                if (!list.isEmpty()) {
                    incomeTotal = 0.0F;
                    for (BillRecord record : (List<BillRecord>) list) {
                        int recordType = record.type;
                        if (recordType == 1) {
                            expendTotal += record.amount;
                            continue;
                        }
                        if (recordType == 2) {
                            incomeTotal += record.amount;
                        }
                    }
                } else {
                    incomeTotal = 0.0F;
                }
                screen.records = list;
                ArrayList<AccountMainActivity.Section<AccountMainActivity.DayHeader>> sections = new ArrayList<>();
                AccountMainActivity.Section section = new AccountMainActivity.Section<>();
                Collection collection = screen.records;
                // A null list skips both the grouping and the adapter setup, while an empty list
                // still builds an adapter with no sections.
                if (collection != null) {
                    if (!collection.isEmpty()) {
                        List records = screen.records;
                        String day = "";
                        int index = 0;
                        // Group consecutive records of the same day under one header
                        for (BillRecord record : (List<BillRecord>) records) {
                            // A change of day adds the previous section (except before the first
                            // record) and opens a new one starting at this index; the same day
                            // extends the section's end. Records must arrive grouped by day, or a
                            // day that comes back later gets a second section.
                            if (!Objects.equals(day, record.dateDD)) {
                                day = record.dateDD;
                                if (index > 0) {
                                    sections.add(section);
                                }
                                section = new AccountMainActivity.Section<>();
                                AccountMainActivity.DayHeader header = new AccountMainActivity.DayHeader();
                                section.header = header;
                                String title = record.dateMM + "月" + record.dateDD + "日";
                                header.date = title;
                                section.start = index;
                            } else {
                                // end is set only when a second record joins the section.
                                section.end = index;
                            }
                            // Any type other than 1, not only 2, adds to the day's income here,
                            // unlike the totals above.
                            if (record.type == 1) {
                                Object header = section.header;
                                ((AccountMainActivity.DayHeader) header).expend += record.amount;
                            } else {
                                Object header = section.header;
                                ((AccountMainActivity.DayHeader) header).income += record.amount;
                            }
                            index++;
                        }
                        // The last open section is added after the loop, because inside it a
                        // section is added only when the day changes.
                        sections.add(section);
                    }
                    RecordAdapter adapter = new RecordAdapter();
                    ActivityAccountMainBinding binding = screen.binding;
                    RecyclerView recyclerView = binding.recyclerView;
                    screen.requireContext();
                    recyclerView.setLayoutManager(new LinearLayoutManager(screen, RecyclerView.VERTICAL, false));
                    screen.binding.recyclerView.setAdapter(adapter);
                    List records = screen.records;
                    adapter.items.clear();
                    // A placeholder object frames the records at position 0 and at the end, so the
                    // first record sits at position 1.
                    adapter.items.add(0, new Object());
                    adapter.items.addAll(records);
                    adapter.items.add(new Object());
                    adapter.sections = sections;
                    // Insert each day header; every earlier insert shifts the positions by one
                    int offset = 1;
                    for (AccountMainActivity.Section item : sections) {
                        // E.g. with days covering records 0–1 and 2: the first header goes at 1
                        // and the records move to 2–3; the second start becomes 2 + 2 = 4, and its
                        // header is inserted there, ahead of the record now at 5.
                        int position = item.start += offset;
                        item.end += offset;
                        adapter.items.add(position, item.header);
                        offset++;
                    }
                    adapter.notifyDataSetChanged();
                    Collection shown = screen.records;
                    // The list view shows when the stored records hold at least one entry, and the
                    // empty view shows otherwise.
                    if (shown != null && !shown.isEmpty()) {
                        screen.binding.recyclerView.setVisibility(View.VISIBLE);
                        screen.binding.emptyView.setVisibility(View.GONE);
                    } else {
                        screen.binding.recyclerView.setVisibility(View.GONE);
                        screen.binding.emptyView.setVisibility(View.VISIBLE);
                    }
                }
                String.format("¥%.2f", expendTotal);
                String.format("¥%.2f", incomeTotal);
                return;
            }
        }
    }

    public ResultObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}

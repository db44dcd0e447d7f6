/*
 * Shows a year of bills as a two-line chart of expense and income plus a list of monthly sums.
 * createCustomView inflates the layout and builds BillBinding, and initViewModel takes the
 * activity-scoped BillViewModel. setupViews, run by BaseFragment on the first resume after the
 * view exists, styles the chart, attaches the adapter and starts the year-driven loaders.
 * expendList, incomeList and adapter.items hold the shown data, and each observer is handed this
 * fragment.
 */
package app.menu;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.noober.background.view.BLLinearLayout;
import com.yinhe.qingbiantong.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.bill.BillExpendLoader;
import app.bill.BillIncomeLoader;
import app.bill.BillViewModel;
import app.binding.BillBinding;
import app.camera.listener.BillTotalObserver;
import app.functions.BillTotalMapper;
import app.handlers.ResultObserver;
import app.items.BillItemBinding;
import app.records.MonthBill;
import androidx.viewbinding.ViewBindings;

public class BillFragment extends BaseFragment {

    /**
     * Set only in createCustomView and read throughout setupViews; BaseFragment calls setupViews
     * only after onCreateView, so it is assigned by then.
     */
    public BillBinding binding;

    /**
     * Obtained with the activity as owner, so year, incomeData and totalData outlive this
     * fragment's view and are the same instance for any fragment of that activity asking for
     * BillViewModel.
     */
    public BillViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bill;
    }

    @Override
    public View createCustomView() {
        View view = getLayoutInflater().inflate(R.layout.fragment_bill, null, false);
        // missingId always names the view being looked up, so a null lookup reports the first
        // absent child; with bill_back and bill_title present but no bill_title_layout, the
        // message carries bill_title_layout's resource name.
        int missingId = R.id.bill_back;
        ImageView billBack = (ImageView) ViewBindings.findChildViewById(view, R.id.bill_back);
        if (billBack != null) {
            missingId = R.id.bill_title;
            TextView billTitle = (TextView) ViewBindings.findChildViewById(view, R.id.bill_title);
            if (billTitle != null) {
                missingId = R.id.bill_title_layout;
                FrameLayout billTitleLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.bill_title_layout);
                if (billTitleLayout != null) {
                    missingId = R.id.chart;
                    LineChart chartView = (LineChart) ViewBindings.findChildViewById(view, R.id.chart);
                    if (chartView != null) {
                        missingId = R.id.list;
                        RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.list);
                        if (listView != null) {
                            missingId = R.id.title;
                            BLLinearLayout title = (BLLinearLayout) ViewBindings.findChildViewById(view, R.id.title);
                            if (title != null) {
                                // All six children exist; the root is cast to ConstraintLayout, so
                                // a layout with another root type fails here with
                                // ClassCastException.
                                return (binding = new BillBinding((ConstraintLayout) view, billBack, billTitle,
                                        billTitleLayout, chartView, listView, title)).getRoot();
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        // The exception leaves onCreateView before initViewModel runs or viewReady is set.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(getActivity()).get(BillViewModel.class);
    }

    public static final int DEFAULT_MODE = 0;
    public ArrayList<Entry> expendList = new ArrayList<>();
    public ArrayList<Entry> incomeList = new ArrayList<>();

    /**
     * Replaced in each setupViews call; its items start empty, so the list shows nothing until
     * they are filled and the adapter notified.
     */
    public BillAdapter adapter;

    @Override
    public void setupViews() {
        // Gives the current calendar year in the device's default time zone. It is pushed into
        // viewModel.year before the loaders observe it.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        binding.billTitle.setOnClickListener(new BillTitleListener(this));
        // Going through the activity's OnBackPressedDispatcher lets any registered back callbacks
        // run before the default back handling.
        binding.billBack.setOnClickListener(v -> requireActivity().getOnBackPressedDispatcher().onBackPressed());

        chart = binding.chart;
        chart.getDescription().mEnabled = false;
        chart.setTouchEnabled(true);
        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);
        chart.setPinchZoom(true);
        chart.setBackgroundColor(0xFFCCCCCC);

        // Animates the chart's x phase from 0 to 1 over 1.5 seconds
        ChartAnimator chartAnimator = chart.mAnimator;
        // ObjectAnimator drives ChartAnimator's phaseX through its setter while the chart's own
        // listener redraws each frame; with linear easing, at 750 ms phaseX is 0.5 and half the x
        // range is drawn.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(chartAnimator, "phaseX", 0f, 1f);
        animatorX.setInterpolator(Easing.Linear);
        animatorX.setDuration(1500);
        animatorX.addUpdateListener(chartAnimator.mListener);
        animatorX.start();

        Legend legend = chart.getLegend();
        legend.mShape = 6;
        legend.setTextSize(11f);
        // -1 is 0xFFFFFFFF, opaque white, the same color later given to the value text.
        legend.mTextColor = -1;
        legend.mVerticalAlignment = 3;
        legend.mHorizontalAlignment = 1;
        legend.mOrientation = 1;
        legend.mDrawInside = false;

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(11f);
        xAxis.mTextColor = -1;
        xAxis.mDrawGridLines = false;
        xAxis.mDrawAxisLine = false;

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.mTextColor = ColorTemplate.getHoloBlue();
        // Only the minimum is pinned at 0; the maximum still follows the data, and mAxisRange is
        // computed from both fields as they stand now.
        leftAxis.mCustomAxisMin = true;
        leftAxis.mAxisMinimum = 0f;
        leftAxis.mAxisRange = Math.abs(leftAxis.mAxisMaximum - leftAxis.mAxisMinimum);
        leftAxis.mDrawGridLines = true;
        leftAxis.mGranularityEnabled = true;

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.mTextColor = 0xFFFF0000;
        rightAxis.mCustomAxisMax = true;
        rightAxis.mAxisMaximum = 900f;
        rightAxis.mAxisRange = Math.abs(rightAxis.mAxisMaximum - rightAxis.mAxisMinimum);
        rightAxis.mCustomAxisMin = true;
        rightAxis.mAxisMinimum = -200f;
        // Recomputed once the minimum is in place, giving |900 - (-200)| = 1100; the earlier
        // computation used the old minimum.
        rightAxis.mAxisRange = Math.abs(rightAxis.mAxisMaximum - rightAxis.mAxisMinimum);
        rightAxis.mDrawGridLines = false;
        rightAxis.mDrawZeroLine = false;
        rightAxis.mGranularityEnabled = false;

        // Expense line, plotted against the left axis that starts at 0 and grows with the data.
        LineDataSet expendSet = new LineDataSet(expendList, "支出");
        expendSet.mAxisDependency = YAxis.AxisDependency.LEFT;
        expendSet.setColor(ColorTemplate.getHoloBlue());
        expendSet.setCircleColor(0xFFFFFFFF);
        expendSet.setLineWidth(2f);
        expendSet.setCircleRadius(3f);
        expendSet.mFillAlpha = 65;
        expendSet.mFillColor = ColorTemplate.getHoloBlue();
        expendSet.mHighLightColor = Color.rgb(244, 117, 117);
        expendSet.mDrawCircleHole = false;

        // Income line, read against the right axis, so its points sit on the fixed -200 to 900
        // scale, drawn in red like the line.
        LineDataSet incomeSet = new LineDataSet(incomeList, "收入");
        incomeSet.mAxisDependency = YAxis.AxisDependency.RIGHT;
        incomeSet.setColor(0xFFFF0000);
        incomeSet.setCircleColor(0xFFFFFFFF);
        incomeSet.setLineWidth(2f);
        incomeSet.setCircleRadius(3f);
        incomeSet.mFillAlpha = 65;
        incomeSet.mFillColor = 0xFFFF0000;
        incomeSet.mDrawCircleHole = false;
        incomeSet.mHighLightColor = Color.rgb(244, 117, 117);

        // Set order is expense first, income second; both loops below style every set in that
        // list.
        LineData lineData = new LineData(expendSet, incomeSet);
        for (IDataSet set : lineData.mDataSets) {
            set.setValueTextColor(0xFFFFFFFF);
        }
        for (IDataSet set : lineData.mDataSets) {
            set.setValueTextSize(9f);
        }
        chart.setData(lineData);

        RecyclerView list = binding.list;
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BillAdapter(getContext());
        list.setAdapter(adapter);

        // Setting the year first makes the switchMaps below load this year's sums once. Each view
        // observes them anew for its own lifetime, so a reopened bill and a year picked later both
        // load again, and the observers of a destroyed view go with it.
        viewModel.year.setValue(year);
        Context incomeContext = getContext();
        // switchMap calls the loader for each new year and drops the previous source, so only the
        // latest year's income results reach the observer.
        Transformations.switchMap(viewModel.year, new BillIncomeLoader(viewModel, incomeContext, 0))
                .observe(getViewLifecycleOwner(), new ResultObserver(this, 2));
        Context expendContext = getContext();
        // Same pattern for expense; this ResultObserver is a different class from the imported
        // one, hence the full package name.
        Transformations.switchMap(viewModel.year, new BillExpendLoader(viewModel, expendContext, 0))
                .observe(getViewLifecycleOwner(), new app.camera.listener.ResultObserver(this, 4));
        // totalData lives in the activity-scoped view model and is built only once, so later
        // setups reuse the same chain instead of stacking new switchMaps; it follows incomeData,
        // not year.
        if (viewModel.totalData == null) {
            viewModel.totalData = Transformations.switchMap(viewModel.incomeData, new BillTotalMapper(viewModel, 7));
        }
        // Tied to the view's lifecycle, so this observer goes away with the view and the next
        // setup adds a fresh one.
        viewModel.totalData.observe(getViewLifecycleOwner(), new BillTotalObserver(this, 4));
    }

    /**
     * Non-static inner class, so each adapter keeps a reference to its fragment; whoever changes
     * items must notify it for the RecyclerView to redraw.
     */
    public class BillAdapter extends RecyclerView.Adapter {
        public Context context;
        public List<MonthBill> items = new ArrayList<>();

        public BillAdapter(Context context) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against parent for layout params but not attached, since RecyclerView
            // attaches item views itself.
            final View view = LayoutInflater.from(context).inflate(R.layout.item_bill_list_item, parent, false);
            RecyclerView.ViewHolder holder = new BillViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BillViewHolder viewHolder = (BillViewHolder) holder;
            MonthBill record = items.get(position);
            // Formatted in the default locale to one decimal with no grouping, so 1234.56 shows as
            // ¥1234.6.
            viewHolder.binding.expendSum.setText(String.format("¥%.1f", record.expend));
            viewHolder.binding.incomeSum.setText(String.format("¥%.1f", record.income));
            viewHolder.binding.monthTxt.setText(record.month + "月");
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class BillViewHolder extends RecyclerView.ViewHolder {

            public BillItemBinding binding;

            public BillViewHolder(View view) {
                super(view);
                int missingId = R.id.expend_sum;
                TextView expendSum = (TextView) ViewBindings.findChildViewById(view, R.id.expend_sum);
                if (expendSum != null) {
                    missingId = R.id.income_sum;
                    TextView incomeSum = (TextView) ViewBindings.findChildViewById(view, R.id.income_sum);
                    if (incomeSum != null) {
                        missingId = R.id.month_txt;
                        TextView monthTxt = (TextView) ViewBindings.findChildViewById(view, R.id.month_txt);
                        if (monthTxt != null) {
                            // The row's root must be a LinearLayout; it fills both the root slot
                            // and the last slot of BillItemBinding, so lookups happen once per
                            // holder.
                            LinearLayout root = (LinearLayout) view;
                            binding = new BillItemBinding(root, expendSum, incomeSum, monthTxt, root);
                            return;
                        }
                    }
                }
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
    }

    /**
     * Assigned in setupViews; null until the first setup runs.
     */
    public LineChart chart;
}

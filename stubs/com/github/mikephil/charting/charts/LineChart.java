// Stand-in for MPAndroidChart's LineChart (library not served here).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/** A plain view that draws each data set of its LineData as a line with circles, legend on top. */
public class LineChart extends View {
    public final ChartAnimator mAnimator = new ChartAnimator(animation -> postInvalidate());
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    public boolean mTouchEnabled, mDragEnabled, mScaleEnabled, mDrawGridBackground, mHighlightPerDrag, mPinchZoom;
    public float mDragDecelerationFrictionCoef;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    /**
     * This and the setters below only store the flag, since this view has no touch, drag or zoom
     * handling at all, unlike the library's chart.
     */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDrag = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        // Only the lines, their circles and a legend along the top are drawn; no axes, grid lines,
        // axis labels or description appear, all of which the library draws by default.
        float d = getResources().getDisplayMetrics().density, pad = 16 * d;
        float top = pad + legend.mTextSize * d * 2, w = getWidth() - 2 * pad, h = getHeight() - top - pad;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE;
        for (LineDataSet set : data.mDataSets) {
            for (Entry e : set.mEntries) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
            }
        }
        float legendX = pad;
        for (LineDataSet set : data.mDataSets) {
            YAxis axis = set.mAxisDependency == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
            // Each set is scaled on its own range, starting at 0 or its lowest value unless the
            // axis has a custom minimum, whereas the library works out one shared range for all
            // the sets on an axis.
            float min = axis.mCustomAxisMin ? axis.mAxisMinimum : Math.min(0f, set.mYMin);
            float max = axis.mCustomAxisMax ? axis.mAxisMaximum : set.mYMax;
            if (max <= min) {
                max = min + 1;
            }
            int n = Math.round(set.mEntries.size() * mAnimator.getPhaseX());
            float[] xs = new float[n], ys = new float[n];
            paint.setColor(set.mColor);
            paint.setStrokeWidth(set.mLineWidth * d);
            for (int i = 0; i < n; i++) {
                Entry e = set.mEntries.get(i);
                xs[i] = pad + (xMax > xMin ? (e.getX() - xMin) / (xMax - xMin) * w : w / 2);
                ys[i] = top + h - (e.getY() - min) / (max - min) * h;
                if (i > 0) {
                    canvas.drawLine(xs[i - 1], ys[i - 1], xs[i], ys[i], paint);
                }
            }
            paint.setColor(set.mCircleColor);
            for (int i = 0; i < n; i++) {
                canvas.drawCircle(xs[i], ys[i], set.mCircleRadius * d, paint);
            }
            if (legend.mEnabled) {
                float size = legend.mTextSize * d;
                paint.setColor(set.mColor);
                canvas.drawRect(legendX, pad, legendX + size, pad + size, paint);
                paint.setColor(legend.mTextColor);
                paint.setTextSize(size);
                canvas.drawText(set.mLabel, legendX + size * 1.5f, pad + size, paint);
                legendX += size * 3 + paint.measureText(set.mLabel);
            }
        }
    }
}

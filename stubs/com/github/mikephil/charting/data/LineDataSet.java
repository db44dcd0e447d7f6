// Stand-in for MPAndroidChart's LineDataSet (library not served here).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

/** One line: its entries, label, axis side and look. */
public class LineDataSet implements IDataSet {
    public List<Entry> mEntries;
    public final String mLabel;
    public YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    public int mColor = 0xFF8CEAFF, mCircleColor = 0xFF8CEAFF, mFillColor = 0xFF8CEAFF;
    public int mFillAlpha = 85, mHighLightColor = 0xFFBB7373, mValueTextColor = 0xFF000000;
    public float mLineWidth = 2.5f, mCircleRadius = 4f, mValueTextSize = 17f;
    public boolean mDrawCircleHole = true;
    public float mYMin, mYMax;

    public LineDataSet(List<Entry> entries, String label) {
        mEntries = entries;
        mLabel = label;
        notifyDataSetChanged();
    }

    public void setValues(List<Entry> values) {
        mEntries = values;
        notifyDataSetChanged();
    }

    /** Recomputes the y range after the entries changed. */
    public void notifyDataSetChanged() {
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (Entry e : mEntries) {
            mYMin = Math.min(mYMin, e.getY());
            mYMax = Math.max(mYMax, e.getY());
        }
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public void setLineWidth(float width) {
        // The width is kept in dp, as is the circle radius below; LineChart multiplies both by
        // density when drawing, whereas the library converts them to pixels when they are set.
        mLineWidth = Math.max(0.2f, Math.min(10f, width));
    }

    public void setCircleRadius(float radius) {
        mCircleRadius = Math.max(1f, radius);
    }

    @Override
    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    @Override
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }
}

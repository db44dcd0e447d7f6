// Stand-in for MPAndroidChart's LineData (library not served here).
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class LineData {
    public final List<LineDataSet> mDataSets;

    public LineData(LineDataSet... sets) {
        mDataSets = Arrays.asList(sets);
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    /**
     * An out-of-range index throws here, whereas the library returns null.
     */
    public LineDataSet getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    public void notifyDataChanged() {
        for (LineDataSet set : mDataSets) {
            set.notifyDataSetChanged();
        }
    }
}

// Stand-in for MPAndroidChart's AxisBase (library not served here).
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    public boolean mDrawGridLines = true;
    public boolean mDrawAxisLine = true;
    public boolean mGranularityEnabled = false;
    /**
     * There are only fields here, with no setters, so callers must set both the flag and the
     * value, whereas the library's setAxisMinimum and setAxisMaximum set the custom flag and the
     * range themselves.
     */
    public boolean mCustomAxisMin = false;
    public boolean mCustomAxisMax = false;
    public float mAxisMinimum = 0f;
    public float mAxisMaximum = 0f;
    public float mAxisRange = 0f;
}

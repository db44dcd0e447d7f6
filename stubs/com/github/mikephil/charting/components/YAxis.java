// Stand-in for MPAndroidChart's YAxis (library not served here).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public boolean mDrawZeroLine = false;

    public enum AxisDependency {
        LEFT, RIGHT
    }
}

// Stand-in for MPAndroidChart's IDataSet (library not served here).
package com.github.mikephil.charting.interfaces.datasets;

/**
 * Only these two setters are declared, whereas the library's IDataSet declares many more.
 */
public interface IDataSet {
    void setValueTextColor(int color);

    void setValueTextSize(float size);
}

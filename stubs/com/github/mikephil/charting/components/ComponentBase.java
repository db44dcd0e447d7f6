// Stand-in for MPAndroidChart's ComponentBase (library not served here).
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    public boolean mEnabled = true;
    public int mTextColor = 0xFF000000;
    public float mTextSize = 10f;

    /** Size in dp, as in the library. */
    public void setTextSize(float size) {
        // The size is stored as given, with no clamp to 6..24 and no conversion to pixels as in
        // the library; LineChart multiplies it by density when drawing.
        mTextSize = size;
    }
}

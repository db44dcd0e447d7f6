// Stand-in for MPAndroidChart's Legend (library not served here).
package com.github.mikephil.charting.components;

/** Shape, alignments and orientation are kept as the library's enum ordinals. */
public class Legend extends ComponentBase {
    public int mShape = 3;
    public int mVerticalAlignment = 2;
    public int mHorizontalAlignment = 0;
    public int mOrientation = 0;
    public boolean mDrawInside = false;
}

// Stand-in for MPAndroidChart's Easing (library not served here).
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {
    /**
     * Only Linear is offered here, whereas the library's Easing also has curved functions such as
     * EaseInOutQuad.
     */
    public static final TimeInterpolator Linear = input -> input;
}

// Stand-in for MPAndroidChart's ChartAnimator (library not served here).
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

/** Holds the x phase (0..1) an ObjectAnimator drives; mListener redraws the chart on each step. */
public class ChartAnimator {
    public final ValueAnimator.AnimatorUpdateListener mListener;
    protected float mPhaseX = 1f;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        mListener = listener;
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public void setPhaseX(float phase) {
        mPhaseX = Math.max(0f, Math.min(1f, phase));
    }
}

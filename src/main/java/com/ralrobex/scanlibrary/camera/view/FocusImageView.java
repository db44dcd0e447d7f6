/*
 * Shows a focus ring centred on a tapped point and hides it on a timer. startFocus places the
 * ring, tints it white and schedules a hide after 3 s. onFocusSuccess and onFocusFailed recolour
 * it and move the hide to 1 s later. All of them share one hide Runnable, so each call removes the
 * pending hide before posting a new one.
 */
package com.ralrobex.scanlibrary.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.yinhe.qingbiantong.R;

/** Focus ring drawn at the tapped point: white while focusing, green on success, red on failure. */
public class FocusImageView extends AppCompatImageView {
    private final Runnable hide = () -> setVisibility(View.INVISIBLE);

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.focus_ring);
        setVisibility(View.INVISIBLE);
    }

    public void startFocus(Point point) {
        removeCallbacks(hide);
        // Subtracting half the view's size centres the ring on the point; before the first layout
        // the size is 0, so the ring's corner lands on the point instead.
        setX(point.x - getWidth() / 2f);
        setY(point.y - getHeight() / 2f);
        setColorFilter(Color.WHITE);
        setVisibility(View.VISIBLE);
        postDelayed(hide, 3000);
    }

    public void onFocusSuccess() {
        endFocus(Color.GREEN);
    }

    public void onFocusFailed() {
        endFocus(Color.RED);
    }

    private void endFocus(int color) {
        setColorFilter(color);
        removeCallbacks(hide);
        postDelayed(hide, 1000);
    }
}

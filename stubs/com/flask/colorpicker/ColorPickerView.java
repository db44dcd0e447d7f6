// Stand-in for the colour-picker library's ColorPickerView (com.github.QuadFlask:colorpicker, not served here):
// a colour wheel; tapping it, its sliders or its hex field changes the colour and tells the listeners.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.flask.colorpicker.renderer.ColorWheelRenderer;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

import java.util.ArrayList;

import colorpicker.ColorText;
import colorpicker.OnColorChangedListener;

public class ColorPickerView extends View {
    public final ArrayList<OnColorChangedListener> colorChangedListeners = new ArrayList<>();
    private ColorWheelRenderer renderer;
    private int density = 10, editTextColor = Color.BLACK, index;
    private float hue, sat, lightness = 1f, alpha = 1f;
    private Integer[] colors = new Integer[5];
    private LightnessSlider lightnessSlider;
    private AlphaSlider alphaSlider;
    private EditText colorEdit;
    private boolean border, editing;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setRenderer(ColorWheelRenderer renderer) { this.renderer = renderer; invalidate(); }

    public void setDensity(int density) { this.density = Math.max(2, density); invalidate(); }

    public void setShowBorder(boolean border) { this.border = border; invalidate(); }

    public void setColorEditTextColor(int color) {
        editTextColor = color;
        if (colorEdit != null) colorEdit.setTextColor(color);
    }

    public void setInitialColors(Integer[] colors, int offset) {
        this.colors = colors;
        index = offset;
        if (colors[offset] != null) setColor(colors[offset]);
    }

    private void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0]; sat = hsv[1]; lightness = hsv[2];
        alpha = Color.alpha(color) / 255f;
        invalidate();
    }

    public int getSelectedColor() {
        return Color.HSVToColor(Math.round(alpha * 255), new float[]{hue, sat, lightness});
    }

    public Integer[] getAllColors() { return colors; }

    public void setLightnessSlider(LightnessSlider slider) { lightnessSlider = slider; slider.picker = this; }

    public void setAlphaSlider(AlphaSlider slider) { alphaSlider = slider; slider.picker = this; }

    public void setColorEdit(EditText edit) {
        colorEdit = edit;
        edit.setVisibility(VISIBLE);
        edit.setTextColor(editTextColor);
        edit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            @Override public void onTextChanged(CharSequence s, int a, int b, int c) { }
            @Override public void afterTextChanged(Editable s) {
                if (editing) return;
                try {
                    setColor(Color.parseColor(s.toString()));
                } catch (IllegalArgumentException e) {
                    return;
                }
                editing = true;
                changed();
                editing = false;
            }
        });
    }

    /** Called by the lightness slider with a value from 0 to 1. */
    public void setLightness(float value) { lightness = value; changed(); }

    /** Called by the alpha slider with a value from 0 to 1. */
    public void setAlphaValue(float value) { alpha = value; changed(); }

    private void changed() {
        int color = getSelectedColor();
        colors[index] = color;
        for (OnColorChangedListener l : colorChangedListeners) l.onColorChanged(color);
        if (lightnessSlider != null) lightnessSlider.setColor(color);
        if (alphaSlider != null) alphaSlider.setColor(color);
        if (colorEdit != null && !editing) {
            editing = true;
            colorEdit.setText(ColorText.toHexString(color, alphaSlider != null));
            editing = false;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // This view is always made square on the offered width, whatever height is offered,
        // whereas the library's ColorPickerView takes the smaller of width and height.
        int size = MeasureSpec.getSize(widthSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (renderer != null) {
            renderer.draw(canvas, getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f,
                    density, lightness, alpha, border, hue, sat);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float dx = e.getX() - getWidth() / 2f, dy = e.getY() - getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // Hue follows the touch angle exactly and only saturation is rounded to a ring, so the
        // ringed point can sit between dots, where the library picks the nearest drawn dot; with
        // density 10 a touch at 0.55 of the radius gives round(0.55 × 9) = 5, so saturation is 5/9
        // ≈ 0.556.
        hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        sat = Math.round(Math.min(1f, (float) Math.hypot(dx, dy) / radius) * (density - 1)) / (density - 1f);
        changed();
        return true;
    }
}

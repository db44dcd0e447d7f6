// Stand-in for the colour-picker library's LightnessSlider (com.github.QuadFlask:colorpicker, not served here):
// a bar from dark to the colour; dragging it sets the picker's lightness.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.ColorPickerView;

public class LightnessSlider extends View {
    public ColorPickerView picker;
    /** True for the alpha slider: the bar runs from transparent to the colour. */
    protected boolean alphaMode;
    private int color = Color.WHITE;
    private float value = 1f;
    private boolean border;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LightnessSlider(Context context) {
        super(context);
    }

    public void setColor(int color) {
        this.color = color;
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        value = alphaMode ? Color.alpha(color) / 255f : hsv[2];
        invalidate();
    }

    public void setShowBorder(boolean border) { this.border = border; invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = 1f;
        int full = Color.HSVToColor(hsv);
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new LinearGradient(0, 0, w, 0, alphaMode ? full & 0xFFFFFF : Color.BLACK, full, Shader.TileMode.CLAMP));
        canvas.drawRect(0, h / 4, w, h * 3 / 4, paint);
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.DKGRAY);
        if (border) canvas.drawRect(0, h / 4, w, h * 3 / 4, paint);
        canvas.drawCircle(value * w, h / 2, h / 3, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        value = Math.max(0f, Math.min(1f, e.getX() / getWidth()));
        if (picker != null) {
            if (alphaMode) picker.setAlphaValue(value); else picker.setLightness(value);
        }
        invalidate();
        return true;
    }
}

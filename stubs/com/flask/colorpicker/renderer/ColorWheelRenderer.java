// Stand-in for the colour-picker library's wheel renderer (com.github.QuadFlask:colorpicker, not served here):
// draws the wheel as rings of colour dots, hue round the circle and saturation outwards.
package com.flask.colorpicker.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class ColorWheelRenderer {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * This draws one fixed dot layout, whereas the library chooses its wheel renderer by wheel
     * type, such as flower or circle.
     */
    public void draw(Canvas canvas, float cx, float cy, float radius, int density, float lightness, float alpha,
            boolean border, float hue, float sat) {
        float dot = radius / density / 1.5f;
        float r = radius - dot;
        float[] hsv = {0, 0, lightness};
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < density; i++) {
            float ring = r * i / (density - 1f);
            int n = Math.max(1, (int) (Math.PI * ring / dot));
            for (int j = 0; j < n; j++) {
                double angle = 2 * Math.PI * j / n;
                hsv[0] = (float) Math.toDegrees(angle);
                hsv[1] = i / (density - 1f);
                paint.setColor(Color.HSVToColor(Math.round(alpha * 255), hsv));
                canvas.drawCircle(cx + ring * (float) Math.cos(angle), cy + ring * (float) Math.sin(angle), dot, paint);
            }
        }
        // The selected colour is ringed.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dot / 3);
        paint.setColor(border ? Color.WHITE : Color.DKGRAY);
        double a = Math.toRadians(hue);
        canvas.drawCircle(cx + r * sat * (float) Math.cos(a), cy + r * sat * (float) Math.sin(a), dot * 1.2f, paint);
    }
}

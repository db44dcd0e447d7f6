// Stand-in for AndroidWM's Watermark (com.huangyz0918:androidwm, not served here): draws the watermark texts
// (colour, size, alpha, position, rotation) onto a copy of the picture; in tile mode they repeat over it.
package com.watermark.androidwm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.watermark.androidwm.bean.WatermarkImage;

import java.util.ArrayList;
import java.util.List;

import paint.WatermarkParams;

public class Watermark {
    private final Bitmap outputImage;

    public Watermark(Context context, Bitmap background, WatermarkImage image, List<WatermarkImage> images,
            WatermarkParams text, List<WatermarkParams> texts, boolean tileMode) {
        if (background == null) {
            outputImage = null;
            return;
        }
        outputImage = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(outputImage);
        List<WatermarkImage> allImages = new ArrayList<>(images);
        if (image != null) allImages.add(image);
        // Each image is drawn unscaled at the top-left corner, while AndroidWM places, sizes and
        // fades each one by its own settings.
        for (WatermarkImage i : allImages) canvas.drawBitmap(i.image, 0, 0, null);
        List<WatermarkParams> all = new ArrayList<>(texts);
        if (text != null) all.add(text);
        for (WatermarkParams p : all) if (p.text != null && !p.text.trim().isEmpty()) drawText(canvas, p, tileMode);
    }

    private void drawText(Canvas canvas, WatermarkParams p, boolean tileMode) {
        int w = canvas.getWidth(), h = canvas.getHeight();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(p.textColor);
        paint.setAlpha(Math.max(0, Math.min(255, p.textAlpha)));
        paint.setStyle(p.style);
        // Text size is given per 360 px of picture width, so it looks the same on any picture.
        paint.setTextSize((float) Math.max(1, p.textSize) * w / 360f);
        if (p.shadow.radius > 0) paint.setShadowLayer((float) p.shadow.radius, 0, 0, Color.GRAY);
        String[] lines = p.text.split("\n", -1);
        float lineHeight = paint.getFontSpacing();
        float blockWidth = 0;
        for (String line : lines) blockWidth = Math.max(blockWidth, paint.measureText(line));
        float blockHeight = lineHeight * lines.length;
        float x0 = (float) (w * p.position.x / 100), y0 = (float) (h * p.position.y / 100);
        canvas.save();
        canvas.rotate((float) p.position.rotation, w / 2f, h / 2f);
        if (tileMode) {
            // Rows and columns of the text block cover the whole picture (and its turned corners), one
            // of them at the position itself, whatever the step.
            float stepX = blockWidth + lineHeight * 2, stepY = blockHeight + lineHeight * 2;
            for (float y = y0 - (float) Math.ceil((y0 + h) / stepY) * stepY; y < 2 * h; y += stepY) {
                for (float x = x0 - (float) Math.ceil((x0 + w) / stepX) * stepX; x < 2 * w; x += stepX) drawBlock(canvas, lines, x, y, lineHeight, paint);
            }
        } else {
            drawBlock(canvas, lines, x0, y0, lineHeight, paint);
        }
        canvas.restore();
    }

    private static void drawBlock(Canvas canvas, String[] lines, float x, float y, float lineHeight, Paint paint) {
        for (int i = 0; i < lines.length; i++) canvas.drawText(lines[i], x, y + lineHeight * (i + 1), paint);
    }

    public Bitmap getOutputImage() {
        return outputImage;
    }
}

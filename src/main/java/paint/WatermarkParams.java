package paint;

import android.graphics.Paint;

/**
 * Params to add watermark on your picture.
 */
public class WatermarkParams {
    public String text; // The watermark's text.
    public int alpha = 50; // Text alpha.
    public double strokeWidth = 20; // 水印text宽度
    /**
     * 0XFF000000 is opaque black in ARGB.
     */
    public int color = 0XFF000000; // watermark color
    public Paint.Style style = Paint.Style.FILL; // Text style.
    /**
     * -1 is 0xFFFFFFFF as ARGB, so the default background is opaque white.
     */
    public int backgroundColor = -1; // background color
    public Shadow shadow = new Shadow(0, 0, 0); // Text shadow

    public WatermarkParams(String text) {
        this.text = text;
    }
}

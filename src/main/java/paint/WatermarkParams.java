package paint;

import android.graphics.Paint;

/**
 * Params to add watermark on your picture.
 */
public class WatermarkParams {
    public String text; // The watermark's text.
    public int textAlpha = 50; // Text alpha.
    public double textSize = 20; // 水印text宽度
    /**
     * 0XFF000000 is opaque black in ARGB.
     */
    public int textColor = 0XFF000000; // watermark color
    public Paint.Style style = Paint.Style.FILL; // Text style.
    /**
     * -1 is 0xFFFFFFFF as ARGB, so the default background is opaque white.
     */
    public int backgroundColor = -1; // background color
    public Shadow shadow = new Shadow(0, 0, 0); // Text shadow
    public Position position = new Position(); // Where the text goes, in percent of the picture, and its turn in degrees.

    public static class Position {
        public double x, y, rotation;
    }

    public WatermarkParams(String text) {
        this.text = text;
    }
}

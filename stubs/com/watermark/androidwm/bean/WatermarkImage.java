// Stand-in for AndroidWM's WatermarkImage (com.huangyz0918:androidwm, not served here): an image to lay over a picture.
package com.watermark.androidwm.bean;

import android.graphics.Bitmap;

public class WatermarkImage {
    /**
     * This stub holds only the bitmap, while AndroidWM's class also carries position, size and
     * alpha.
     */
    public Bitmap image;
}

/*
 * Maps a touch on an ImageView back to a bitmap pixel through the inverse of the image matrix,
 * then shows that pixel's colour in the colorView and colorText views found from the root view.
 */
package common;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yinhe.qingbiantong.R;

import colorpicker.ColorText;

/** Touch on a picture: shows the colour of the pixel under the finger in the screen's colour swatch and text. */
public class PicColorBase implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView image = (ImageView) view;
        if (!(image.getDrawable() instanceof BitmapDrawable)) return false;
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Padding comes off first because the image matrix works in content coordinates; the
        // inverse matrix then undoes scaling and translation.
        float[] point = {event.getX() - image.getPaddingLeft(), event.getY() - image.getPaddingTop()};
        Matrix inverse = new Matrix();
        image.getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        int x = (int) point[0], y = (int) point[1];
        // Touches outside the bitmap are consumed with no change, since getPixel would throw
        // there.
        if (x < 0 || y < 0 || x >= bitmap.getWidth() || y >= bitmap.getHeight()) return true;
        int color = bitmap.getPixel(x, y);
        View root = view.getRootView();
        root.findViewById(R.id.colorView).setBackgroundColor(color);
        ((TextView) root.findViewById(R.id.colorText)).setText(ColorText.toHexString(color, false));
        return true;
    }
}

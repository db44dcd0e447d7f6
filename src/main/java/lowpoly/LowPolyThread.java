/*
 * Reads the activity's selected bitmap and builds a (rows+1) by (cols+1) grid of points. Border
 * points stay on the picture's edges, while inner points move by up to 0.4 of a cell. Two
 * triangles per cell are filled into a new bitmap of the same size. The result is posted to the
 * preview on the UI thread and saved through BitmapTaskRunnable, with all other work done on this
 * thread.
 */
package lowpoly;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import app.camera.BitmapTaskRunnable;
import com.ralrobex.pic_toolslibrary.PictureLowPolyActivity;

import java.util.Random;

/**
 * Redraws the picked picture as flat triangles: a grid of jittered points, two triangles per cell,
 * each filled with the colour under its centre. Then shows and saves it.
 */
public class LowPolyThread extends Thread {
    private final PictureLowPolyActivity activity;

    public LowPolyThread(PictureLowPolyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap source = activity.selectedBitmap;
        int w = source.getWidth(), h = source.getHeight();
        // About 40 cells along the longer side, never smaller than 8 px: a 1000x800 picture gives
        // a cell of 25, with cols 41 and rows 33.
        int cell = Math.max(8, Math.max(w, h) / 40);
        // The +1 makes cols*cell exceed w, so the last column, clamped to w, reaches the right
        // edge; the same holds for rows and h.
        int cols = w / cell + 1, rows = h / cell + 1;
        float[][] xs = new float[rows + 1][cols + 1], ys = new float[rows + 1][cols + 1];
        // Seeded from the size, so pictures of the same size always get the same jitter.
        Random random = new Random(w * 31L + h);
        for (int r = 0; r <= rows; r++) {
            for (int c = 0; c <= cols; c++) {
                boolean edge = r == 0 || c == 0 || r == rows || c == cols;
                // Math.min keeps points inside the picture, because the last grid line and
                // jittered inner points near it can land past w or h.
                xs[r][c] = Math.min(w, c * cell + (edge ? 0 : (random.nextFloat() - 0.5f) * cell * 0.8f));
                ys[r][c] = Math.min(h, r * cell + (edge ? 0 : (random.nextFloat() - 0.5f) * cell * 0.8f));
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Without anti-aliasing the triangles meet edge to edge and the picture stays opaque.
        Paint paint = new Paint();
        paint.setAntiAlias(false);
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                // Each cell is cut along its top-right to bottom-left diagonal. Both triangles
                // share that edge and neighbouring cells share grid points, so the triangles tile
                // the picture without gaps.
                triangle(canvas, paint, source, xs[r][c], ys[r][c], xs[r][c + 1], ys[r][c + 1], xs[r + 1][c], ys[r + 1][c]);
                triangle(canvas, paint, source, xs[r][c + 1], ys[r][c + 1], xs[r + 1][c + 1], ys[r + 1][c + 1], xs[r + 1][c], ys[r + 1][c]);
            }
        }
        activity.runOnUiThread(() -> activity.binding.previewImage.setImageBitmap(out));
        BitmapTaskRunnable.save(activity, out, "/工具箱/低多边形/", 1);
    }

    private static void triangle(Canvas canvas, Paint paint, Bitmap source, float x1, float y1, float x2, float y2, float x3, float y3) {
        // Points may sit exactly on w or h, so the centroid is clamped to the last pixel before
        // getPixel reads it.
        int cx = (int) Math.min(source.getWidth() - 1, (x1 + x2 + x3) / 3);
        int cy = (int) Math.min(source.getHeight() - 1, (y1 + y2 + y3) / 3);
        paint.setColor(source.getPixel(cx, cy));
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        path.lineTo(x3, y3);
        path.close();
        canvas.drawPath(path, paint);
    }
}

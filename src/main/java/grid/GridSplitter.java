/*
 * Cuts the bitmap with CallbackAdapter kind 0 and posts the tiles to the activity's UI thread for
 * display. It then saves each tile as a PNG under the grid folder and, once all are written,
 * reports the folder they went into.
 */
package grid;

import android.graphics.Bitmap;

import app.camera.BitmapTaskRunnable;
import app.camera.CallbackAdapter;
import com.ralrobex.pic_toolslibrary.PictureNineActivity;
import storage.ImageSaver;

import java.util.List;

/** Cuts a picture into the nine tiles of a 3x3 grid, shows them and saves each one. */
public class GridSplitter implements Runnable {
    public final PictureNineActivity activity;
    public final Bitmap bitmap;

    public GridSplitter(PictureNineActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        List<Bitmap> tiles = (List<Bitmap>) new CallbackAdapter(this, 0).apply(bitmap);
        activity.runOnUiThread(() -> activity.showTiles(tiles));
        String dir = "/工具箱/九宫格切图/";
        String path = dir;
        for (int i = 0; i < tiles.size(); i++) {
            // The index after the millis keeps names apart when several tiles are saved within one
            // millisecond.
            String saved = ImageSaver.save(tiles.get(i), dir, "Image-" + System.currentTimeMillis() + "-" + (i + 1) + ".png");
            if (saved != null) path = saved.substring(0, saved.lastIndexOf('/') + 1);
        }
        // Copied to a final local because lambdas may capture only effectively final variables,
        // and path is reassigned in the loop.
        String folder = path;
        activity.runOnUiThread(() -> BitmapTaskRunnable.saved(activity, folder));
    }
}

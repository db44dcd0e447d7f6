/*
 * Narrows the picture grid to pictures with faces. accept decodes each file at a quarter of its
 * size and trims it to an even width. It keeps the picture when Android's FaceDetector reports at
 * least one face.
 */
package com.ralrobex.scanlibrary.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.FaceDetector;

import app.handlers.MediaItem;

/**
 * The pictures on the storage in which the face detector finds at least one face.
 */
public class PeoplePicActivity extends ImageSourceActivity {
    @Override
    protected boolean accept(MediaItem item) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // Sampling by 4 divides each side by 4, e.g. 4000×3000 decodes as 1000×750, which keeps
        // memory and time per picture down on the worker thread.
        options.inSampleSize = 4;
        Bitmap bitmap = BitmapFactory.decodeFile(item.path, options);
        // A width of 1 is rejected because clearing the low bit would leave a width of 0, e.g.
        // 1001 trims to 1000 but 1 would trim to nothing.
        if (bitmap == null || bitmap.getWidth() < 2) return false;
        // The detector needs an even width and an RGB_565 bitmap.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() & ~1, bitmap.getHeight());
        try {
            // Up to three faces are looked for; any runtime or linkage failure of the detector
            // counts as no face.
            return new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), 3).findFaces(bitmap, new FaceDetector.Face[3]) > 0;
        } catch (RuntimeException | LinkageError e) {
            return false;
        }
    }
}

/*
 * Decodes a picture at the power-of-two reduction that brings its longer side to maxSide or less.
 * It re-encodes the result as a JPEG in the cache folder and returns the new path. compressQuality
 * wraps this with a 1600 px limit and falls back to the input path.
 */
package scanutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageFileUtils {
    /**
     * Writes the picture at path as a JPEG of quality 80, at most 1600 px on its longer side, into
     * the cache folder and returns the new file's path (path itself if it can't be decoded).
     */
    public static String compressQuality(Context context, String path) {
        String out = compress(context, path, 1600);
        return out == null ? path : out;
    }

    /** Writes a JPEG copy (quality 80, longest side at most maxSide) to the cache folder; its path, or null on failure. */
    public static String compress(Context context, String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the size; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Example with maxSide 1600: for 4000x3000, sample sizes 1 and 2 are still too big, and
        // 4000/4 = 1000 fits, so about 1000x750 is decoded. Expects a positive maxSide.
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // An unreadable file leaves the sizes at -1, so the loop is skipped and this decode
        // returns null.
        if (bitmap == null) return null;
        File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] readFileByBytes(String path) throws FileNotFoundException {
        return FileUtil.readFileByBytes(path);
    }
}

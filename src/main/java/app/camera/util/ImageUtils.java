package app.camera.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/** Photos of the camera screens: sizes, compressed copies for upload, the saved ones in a folder. */
public final class ImageUtils {

    public static int getFileSize(String path) {
        return (int) new File(path).length();
    }

    /** Writes a JPEG copy (quality 80, longest side at most 1920) to the cache folder; its path, or "" on failure. */
    public static String compressQuality(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1920) options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return "";
        File out = new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return "";
        }
    }

    /** The pictures in dir, oldest first. */
    public static ArrayList<String> listPhotos(String dir) {
        File[] files = new File(dir).listFiles((d, name) -> name.matches("(?i).+\\.(jpe?g|png)"));
        ArrayList<String> paths = new ArrayList<>();
        if (files == null) return paths;
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File file : files) paths.add(file.getAbsolutePath());
        return paths;
    }
}

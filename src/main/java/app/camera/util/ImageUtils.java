/*
 * Static helpers for the camera screens' photos. Each call reads the file system or ImageFileUtils
 * directly and keeps no state, so the calls can run in any order.
 */
package app.camera.util;

import android.content.Context;

import scanutil.ImageFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/** Photos of the camera screens: sizes, compressed copies for upload, the saved ones in a folder. */
public final class ImageUtils {

    /**
     * File.length gives 0 for a missing file. The long is narrowed to int, so a size above
     * Integer.MAX_VALUE wraps to another value.
     */
    public static int getFileSize(String path) {
        return (int) new File(path).length();
    }

    /** Writes a JPEG copy (quality 80, longest side at most 1920) to the cache folder; its path, or "" on failure. */
    public static String compressQuality(Context context, String path) {
        String out = ImageFileUtils.compress(context, path, 1920);
        // A null result from ImageFileUtils becomes "", so callers test isEmpty() instead of null.
        return out == null ? "" : out;
    }

    /** The pictures in dir, oldest first. */
    public static ArrayList<String> listPhotos(String dir) {
        // The pattern must match the whole name and ignores case, so "A.JPG" and "b.jpeg" pass but
        // "c.jpg.txt" does not. listFiles gives null when dir is not a readable folder, and the
        // method then returns an empty list.
        File[] files = new File(dir).listFiles((d, name) -> name.matches("(?i).+\\.(jpe?g|png)"));
        ArrayList<String> paths = new ArrayList<>();
        if (files == null) return paths;
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File file : files) paths.add(file.getAbsolutePath());
        return paths;
    }
}

/*
 * save writes a bitmap under the public Pictures folder and returns its absolute path, or null.
 * saveBitmap builds a time-stamped name from one label and also asks the media scanner to index
 * the file. The static progressDialog is state shared by callers.
 */
package storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves pictures to the public Pictures folder. */
public final class ImageSaver {
    /** The loading dialog shown while a picture is saved and scanned. */
    public static dialog.LoadingDialog progressDialog;

    public final Context context;

    public ImageSaver(Context context) {
        this.context = context;
    }

    /** Saves the bitmap as Pictures/folder/name (PNG unless the name ends in .jpg); returns its path, or null on failure. */
    public static String save(Bitmap bitmap, String folder, String name) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
        // The mkdirs result is not checked; if the folder can't be made, opening the stream throws
        // and null is returned.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The .jpg test is case-sensitive, so a name ending in .JPG is written as PNG. An
            // existing file of that name is overwritten.
            bitmap.compress(name.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** Saves the bitmap as Pictures/name/name_millis.png, scans it into the gallery and returns its path (null on failure). */
    public static String saveBitmap(Context context, String name, Bitmap bitmap) {
        // Example: the name abc gives Pictures/abc/abc_<millis>.png.
        String path = save(bitmap, name, name + "_" + System.currentTimeMillis() + ".png");
        // With a null MIME type and a null callback, the scan is started without any completion
        // notice.
        if (path != null) MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        return path;
    }
}

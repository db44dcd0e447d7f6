/*
 * Registers saved files with the Android media scanner so the gallery picks them up, giving every
 * path the same MIME type.
 */
package common;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/** Adds saved files to the gallery: a folder's files, or the one file at the path. */
public final class MediaScanner {
    public final Context context;

    public MediaScanner(Context context) {
        this.context = context;
    }

    public void scan(String path, String mimeType) {
        File[] files = new File(path).listFiles();
        // listFiles gives null for a plain file or a missing path, so the path itself becomes the
        // only entry; an empty folder scans nothing.
        if (files == null) files = new File[]{new File(path)};
        String[] paths = new String[files.length];
        String[] types = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
            types[i] = mimeType;
        }
        MediaScannerConnection.scanFile(context, paths, types, null);
    }
}

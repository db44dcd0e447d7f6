/*
 * Snapshot of one file, taken at construction. Later changes to the file do not change these
 * fields.
 */
package app.handlers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A picture or video found on the storage.
 */
public class MediaItem {
    public final String path;
    public final String name;
    public final long size;
    public final long modified;

    public MediaItem(File file) {
        path = file.getAbsolutePath();
        name = file.getName();
        size = file.length();
        modified = file.lastModified();
    }

    public boolean isVideo() {
        return MediaFiles.isVideo(name);
    }

    /** Name, size and date, as the lists show them. */
    @Override
    public String toString() {
        // Size is rounded up to whole KB: 1 byte shows 1 KB, 1024 shows 1 KB, 1025 shows 2 KB and
        // 0 shows 0 KB.
        return name + "\n" + (size + 1023) / 1024 + " KB" + "  " + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(modified));
    }
}

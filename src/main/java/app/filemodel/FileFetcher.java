package app.filemodel;

import c3.v_2;

import java.io.File;
import java.util.Objects;

/**
 * Hands back the File it was built with, unchanged.
 */
public class FileFetcher implements v_2 {
    public final Object file;

    public FileFetcher(File file1) {
        Objects.requireNonNull(file1, "Argument must not be null");
        file = (File) file1;
    }

    @Override
    public Class b() {
        // Reports the runtime class of the stored object, so a File subclass reports that
        // subclass.
        return file.getClass();
    }

    @Override
    public void c() {

    }

    @Override
    public final Object get() {
        return file;
    }

    @Override
    public final int getSize() {
        return 1;
    }
}

/*
 * Glide resource that wraps one non-null File. Glide gets that same object back from get() and
 * counts it as size 1.
 */
package app.filemodel;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.util.Objects;

/**
 * Hands back the File it was built with, unchanged.
 */
public class FileResource implements Resource {
    public final Object file;

    public FileResource(File file1) {
        // A null File throws NullPointerException with this message before the field is set.
        Objects.requireNonNull(file1, "Argument must not be null");
        file = (File) file1;
    }

    @Override
    public Class getResourceClass() {
        // Reports the runtime class of the stored object, so a File subclass reports that
        // subclass.
        return file.getClass();
    }

    /**
     * Nothing is released, because the wrapped File holds no buffer or open stream.
     */
    @Override
    public void recycle() {

    }

    @Override
    public final Object get() {
        return file;
    }

    @Override
    public final int getSize() {
        // A fixed size of 1 makes each entry count as one unit in Glide's size accounting,
        // whatever the file's length.
        return 1;
    }
}

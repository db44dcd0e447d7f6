/*
 * Glide decoder that turns a File model into a FileResource without reading its bytes. Glide
 * therefore hands the File itself back as the loaded result.
 */
package app.filemodel;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;

/**
 * Builds a FileResource for each File model; width, height and options are ignored.
 */
public class FileDecoder implements ResourceDecoder {

    @Override
    public Resource decode(Object file, int width, int height, Options options) {
        // A model that is not a File throws ClassCastException here, and so does the check in
        // handles.
        File file1 = (File) file;
        return new FileResource(file1);
    }

    @Override
    public boolean handles(Object file, Options options) {
        // Any File is accepted; a model of another type fails this cast.
        File file1 = (File) file;
        return true;
    }
}

package app.filemodel;

import a3.h_2;
import a3.j_2;

import c3.v_2;

import java.io.File;

/**
 * Builds a FileFetcher for each File model; width, height and options are ignored.
 */
public class FileModelLoader implements j_2 {

    @Override
    public v_2 b(Object file, int width, int height, h_2 options) {
        File file1 = (File) file;
        return new FileFetcher(file1);
    }

    @Override
    public boolean a(Object file, h_2 options) {
        // Any File is accepted; a model of another type fails this cast.
        File file1 = (File) file;
        return true;
    }
}

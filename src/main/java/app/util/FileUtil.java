/*
 * Reads a whole file into memory through one stream that try-with-resources closes.
 */
package app.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public final class FileUtil {
    /** All bytes of the file at path. */
    public static byte[] readFileByBytes(String path) throws FileNotFoundException {
        try (InputStream in = new FileInputStream(path)) {
            return in.readAllBytes();
        } catch (FileNotFoundException e) {
            // A missing file keeps its checked FileNotFoundException; any other read failure is
            // rethrown unchecked, so callers only have to declare the former.
            throw e;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

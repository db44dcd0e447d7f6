/*
 * Uses the basic encoder: standard alphabet, with padding and no line breaks.
 */
package app.util;

import java.util.Base64;

/** Base64 text of bytes, as the recognition service takes images. */
public final class Base64Util {
    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}

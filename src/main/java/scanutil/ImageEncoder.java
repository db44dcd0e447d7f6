/*
 * Delegates wholly to Base64Util; nothing is added or changed here.
 */
package scanutil;

import app.util.Base64Util;

/** Base64 text of image bytes for a recognition request. */
public final class ImageEncoder {
    public static String encode(byte[] data) {
        return Base64Util.encode(data);
    }
}

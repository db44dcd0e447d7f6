/*
 * Builds the path as a string only: the folder is not created, and the result has no trailing
 * separator.
 */
package storage;

import android.os.Environment;

import java.io.File;

/** Folders the camera screens save into. */
public final class StoragePaths {
    /** DCIM/Camera, where the magnifier saves its photos. */
    public static String getDcimCameraPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera";
    }
}

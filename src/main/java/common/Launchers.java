/*
 * Requests picture access through PermissionX and reports the outcome to a caller-supplied
 * listener. launch runs when every requested permission is granted, and onDenied runs otherwise.
 * Which permissions are asked for depends on the Android version.
 */
package common;

import android.Manifest;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;

/** Asks for access to the pictures on the device, then starts what the listener launches. */
public final class Launchers {
    public static void launch(FragmentActivity activity, Callbacks.ActivityRequestListener listener) {
        // Android 13 (API 33) and later ask for READ_MEDIA_IMAGES; older versions ask for both
        // read and write external storage, and both must be granted for launch to run.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionX.init(activity).permissions(permissions).request((allGranted, granted, denied) -> {
            if (allGranted) listener.launch();
            else listener.onDenied();
        });
    }

    public static final class Callbacks {
        /** What to start once access is granted, and what to do when it is refused. */
        public interface ActivityRequestListener {
            void launch();

            void onDenied();
        }
    }
}

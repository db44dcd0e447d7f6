/*
 * Handles the outcome of a permission request for the camera activity. A full grant stores a flag
 * and starts the camera. Any denial stores a different flag, shows a toast and closes the
 * activity, first opening the system permission page when the denial is permanent.
 */
package app.camera.listener;

import android.widget.Toast;

import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity;

import java.util.List;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import kotlin.jvm.internal.Intrinsics;

public final class CameraPermissionCallback implements OnPermissionCallback {
    public final NewCameraMagnifygActivity activity;

    public CameraPermissionCallback(NewCameraMagnifygActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(List<String> permissions, boolean allGranted) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        // A partial grant, where allGranted is false, does nothing here; the camera starts only
        // when every requested permission was granted.
        if (allGranted) {
            this.activity.cameraPermissionPref.setValue(NewCameraMagnifygActivity.permissionProperties[0], true);
            this.activity.startCamera();
        }
    }

    @Override
    public void onDenied(List<String> permissions, boolean permanentlyDenied) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        this.activity.storagePermissionPref.setValue(NewCameraMagnifygActivity.permissionProperties[1], true);
        if (permanentlyDenied) {
            // Permanently denied: send the user to the permission settings
            Toast.makeText(this.activity, "被永久拒绝授权，请手动授予存储权限！", Toast.LENGTH_SHORT).show();
            XXPermissions.startPermissionActivity(this.activity, permissions);
        } else {
            Toast.makeText(this.activity, "没有相机授权与本地存储权限授权，无法使用！", Toast.LENGTH_SHORT).show();
        }
        // Runs on both denial paths, after the settings page has been requested in the permanent
        // case.
        this.activity.finish();
    }
}

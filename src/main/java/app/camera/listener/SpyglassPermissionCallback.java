/*
 * Handles the outcome of an XXPermissions request made for the activity. When all requested
 * permissions are granted, it records the grant and starts the camera. On any denial it records
 * the refusal, tells the user with a toast, and closes the activity.
 */
package app.camera.listener;

import android.widget.Toast;

import com.ralrobex.scanlibrary.camera.SpyglassToolsActivity;

import java.util.List;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

public final class SpyglassPermissionCallback implements OnPermissionCallback {
    public final SpyglassToolsActivity activity;

    @Override
    public void onGranted(List<String> permissions, boolean allGranted) {
        // A partial grant neither records the grant nor starts the camera.
        if (allGranted) {
            this.activity.hasGetPermission.setValue(SpyglassToolsActivity.properties[0], Boolean.TRUE);
            this.activity.startCamera();
        }
    }

    public SpyglassPermissionCallback(SpyglassToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied(List<String> permissions, boolean permanentlyDenied) {
        this.activity.hasRefusePermission.setValue(SpyglassToolsActivity.properties[1], Boolean.TRUE);
        if (permanentlyDenied) {
            Toast.makeText(this.activity, "被永久拒绝授权，请手动授予存储权限！", Toast.LENGTH_SHORT).show();
            // For a permanent denial, the permission settings page for these permissions is opened
            // before the activity finishes, so the user can grant them by hand.
            XXPermissions.startPermissionActivity(this.activity, permissions);
        } else {
            Toast.makeText(this.activity, "没有相机授权与本地存储权限授权，无法使用！", Toast.LENGTH_SHORT).show();
        }
        this.activity.finish();
    }
}

// Stand-in for XXPermissions' XXPermissions (library not served here); the request runs through PermissionX.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;

import java.util.List;

public final class XXPermissions {
    private final FragmentActivity activity;
    private String[] permissions = new String[0];

    private XXPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(FragmentActivity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** Granted ones go to onGranted, refused ones to onDenied (doNotAskAgain when the system no longer asks). */
    public void request(OnPermissionCallback callback) {
        PermissionX.init(activity).permissions(permissions).request((allGranted, granted, denied) -> {
            if (!granted.isEmpty()) callback.onGranted(granted, allGranted);
            if (!denied.isEmpty()) callback.onDenied(denied, isDoNotAskAgain(activity, denied));
        });
    }

    public static boolean isDoNotAskAgain(Activity activity, List<String> permissions) {
        for (String permission : permissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) return true;
        }
        return false;
    }

    /** Opens this app's page in the system settings, where permissions are granted by hand. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        // The permission list is ignored and the app details page always opens, whereas the
        // library picks a settings page to suit the permissions it is given.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}

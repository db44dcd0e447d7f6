/*
 * Receives the outcome of a storage permission request. On a full grant it starts a chooser from
 * the host that lets the user pick several images; otherwise it toasts the permissions that were
 * denied. The host decides where the picked result arrives: a Fragment gets it in its own
 * onActivityResult, and any other host is treated as an Activity.
 */
package app.pdfconvert;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.permissionx.guolindev.callback.RequestCallback;

import java.util.List;

/**
 * Once storage permission is granted, opens the picker for one or several images (request code 1).
 */
public class ImagePickPermissionCallback implements RequestCallback {
    /**
     * Must be a Fragment or an Activity; any other object fails at the Activity cast.
     */
    public final Object host;

    public ImagePickPermissionCallback(Object host) {
        this.host = host;
    }

    @Override
    public void onResult(boolean allGranted, List<String> granted, List<String> denied) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        Intent chooser = Intent.createChooser(intent, "选择图片");
        if (host instanceof Fragment) {
            Fragment fragment = (Fragment) host;
            if (allGranted) fragment.startActivityForResult(chooser, 1);
            else Toast.makeText(fragment.requireContext(), "这些权限被拒绝: " + denied, Toast.LENGTH_LONG).show();
        } else if (allGranted) {
            ((Activity) host).startActivityForResult(chooser, 1);
        } else {
            // The denied list prints as List.toString gives it: bracketed and comma-separated.
            Toast.makeText((Activity) host, "这些权限被拒绝: " + denied, Toast.LENGTH_LONG).show();
        }
    }
}

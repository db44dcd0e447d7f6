/*
 * Receives the permission result for AddPasswordToPdfActivity. When every requested permission is
 * granted, it opens the system picker for openable PDFs through the activity's pickPdfLauncher.
 * Otherwise it toasts the denied list.
 */
package com.ralrobex.pic_toolslibrary.pdf;

import android.content.Intent;
import android.widget.Toast;

import com.permissionx.guolindev.callback.RequestCallback;

import java.util.List;

/**
 * 功能描述: 权限请求结果回调，授权后打开 PDF 选择器<br/>
 *
 **/
public class PickPdfPermissionCallback implements RequestCallback {
    public final AddPasswordToPdfActivity activity;

    public PickPdfPermissionCallback(AddPasswordToPdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean allGranted, List<String> granted, List<String> deniedPermissionList) {
        if (allGranted) {
            // All requested permissions are granted
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            // CATEGORY_OPENABLE limits results to URIs that can be opened as streams, which the
            // launcher's openFileDescriptor copy relies on.
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/pdf");
            activity.pickPdfLauncher.launch(intent, null);
        } else {
            // Normal permission are denied
            Toast.makeText(activity, "这些权限被拒绝: " + deniedPermissionList, Toast.LENGTH_LONG).show();
        }
    }
}

/*
 * PermissionX calls onExplainReason with the permissions that still need a reason. The dialog it
 * then shows uses a fixed message and lets the user either continue the request or cancel it.
 */
package app.pdfconvert;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

/**
 * Explains why the PDF tools need storage access before the system asks.
 */
public class StorageReasonCallback implements com.permissionx.guolindev.callback.ExplainReasonCallback {
    public StorageReasonCallback(Object host) {
    }

    @Override
    public void onExplainReason(ExplainScope scope, List<String> list) {
        scope.showRequestReasonDialog(list, "为了能够正常使用该功能，我们需要获取您的存储权限，请允许我们访问您的存储空间", "好的", "取消");
    }
}

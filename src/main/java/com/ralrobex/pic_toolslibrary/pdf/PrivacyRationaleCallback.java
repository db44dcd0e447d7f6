package com.ralrobex.pic_toolslibrary.pdf;

import android.graphics.Color;

import com.permissionx.guolindev.callback.ExplainReasonCallback;

import java.util.List;

import com.permissionx.guolindev.request.ExplainScope;

import alerter.AlertBuilder;

/**
 * 功能描述: 隐私说明弹框并请求权限<br/>
 *
 **/
public class PrivacyRationaleCallback implements ExplainReasonCallback {
    public final AddPasswordToPdfActivity activity;

    public PrivacyRationaleCallback(AddPasswordToPdfActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the privacy notice first. It then hands the permission list to explainScope with
     * its own rationale text and the confirm and cancel labels.
     */
    @Override
    public void onExplainReason(ExplainScope explainScope, List<String> deniedList) {
        AlertBuilder alert = AlertBuilder.of(activity);
        alert.setTitle("隐私权限提示");
        alert.setText("为了能够正常使用该功能，我们需要获取您存储权限，请允许我们访问您的存储空间");
        alert.setBackgroundColor(Color.RED);
        alert.show();
        explainScope.showRequestReasonDialog(deniedList, "为了更好的体验，我们需要获取您存储权限，请允许我们访问您的存储空间", "好的", "取消");
    }
}

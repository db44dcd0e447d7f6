package com.ralrobex.pic_toolslibrary.pdf;

import android.graphics.Color;

import j8.a_2;

import java.util.List;

import m8.v_2;

import alerter.g_2;

/**
 * 功能描述: 隐私说明弹框并请求权限<br/>
 *
 **/
public class PrivacyRationaleCallback implements a_2 {
    public final AddPasswordToPdfActivity activity;

    public PrivacyRationaleCallback(AddPasswordToPdfActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the privacy notice first. It then hands the permission list to permissionRequest with
     * its own rationale text and the confirm and cancel labels.
     */
    @Override
    public void a(v_2 permissionRequest, List<String> list) {
        g_2 alert = g_2.a(activity);
        alert.f("隐私权限提示");
        alert.d("为了能够正常使用该功能，我们需要获取您存储权限，请允许我们访问您的存储空间");
        alert.b(Color.RED);
        alert.g();
        permissionRequest.a(list, "为了更好的体验，我们需要获取您存储权限，请允许我们访问您的存储空间", "好的", "取消");
    }
}

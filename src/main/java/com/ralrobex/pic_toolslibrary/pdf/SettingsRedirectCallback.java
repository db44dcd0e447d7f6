package com.ralrobex.pic_toolslibrary.pdf;

import com.permissionx.guolindev.callback.ForwardToSettingsCallback;

import java.util.List;

import com.permissionx.guolindev.request.ForwardScope;

/**
 * 功能描述: 引导去设置界面<br/>
 *
 **/
public class SettingsRedirectCallback implements ForwardToSettingsCallback {

    /**
     * The activity argument is not kept.
     */
    public SettingsRedirectCallback(AddPasswordToPdfActivity addPasswordToPdfActivity) {
    }

    /**
     * Passes the denied permissions to forwardScope, together with the prompt to grant
     * them in Settings and the confirm and cancel labels.
     */
    @Override
    public void onForwardToSettings(ForwardScope forwardScope, List<String> deniedList) {
        forwardScope.showForwardToSettingsDialog(deniedList,"您需要在“设置”中手动授予必要的权限","好的","取消");
    }
}

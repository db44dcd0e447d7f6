package com.ralrobex.pic_toolslibrary.pdf;

import j8.b_2;

import java.util.List;

import n2.i_2;

/**
 * 功能描述: 引导去设置界面<br/>
 *
 **/
public class SettingsRedirectCallback implements b_2 {

    /**
     * The activity argument is not kept.
     */
    public SettingsRedirectCallback(AddPasswordToPdfActivity addPasswordToPdfActivity) {
    }

    /**
     * Passes the denied permissions to deniedPermissionDialog, together with the prompt to grant
     * them in Settings and the confirm and cancel labels.
     */
    @Override
    public void d(i_2 deniedPermissionDialog, List<String> list) {
        deniedPermissionDialog.l(list,"您需要在“设置”中手动授予必要的权限","好的","取消");
    }
}

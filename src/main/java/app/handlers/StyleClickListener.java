/*
 * Click listener whose action is chosen by kind: kinds 0 and 1 request a cartoon or warm style
 * transfer for a PicStyleActivity, and any other kind closes a PromptDialog and finishes a
 * PermissionX ChainTask. For the style kinds, target is the activity and extra the image path.
 * Both check for a non-empty access token and non-empty image data, showing a toast when either is
 * missing, and otherwise show the loading dialog before calling the view model.
 */
package app.handlers;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.ocr.OcrViewModel;
import com.permissionx.guolindev.request.ChainTask;
import com.ralrobex.scanlibrary.img.PicStyleActivity;
import prompt.PromptDialog;
import util.ToastUtil;

/**
 * StyleClickListener — shared OnClickListener for PicStyleActivity style buttons and dialog dismissal.
 */
public final class StyleClickListener implements View.OnClickListener {

    public final int kind; // 0=卡通, 1=暖色, 其他=关闭对话框
    public final Object target;
    public final Object extra;

    /**
     * Argument order is target, extra, kind; the type extra must have depends on kind.
     */
    public StyleClickListener(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                PicStyleActivity activity = (PicStyleActivity) target;
                String imagePath = (String) extra;
                Log.i("HttpManager==", "access_token==" + (activity.tokenBean == null ? null : activity.tokenBean.getAccess_token()));
                if (TextUtils.isEmpty(activity.tokenBean == null ? null : activity.tokenBean.getAccess_token()) || TextUtils.isEmpty(activity.imageData)) {
                    ToastUtil.show("识别异常，请退出稍后重试。");
                } else {
                    Dialog dialog = activity.loadingDialog;
                    if (dialog != null) {
                        dialog.show();
                    }
                    OcrViewModel ocrViewModel = activity.viewModel;
                    ocrViewModel.styleTransfer(activity.tokenBean.getAccess_token(), imagePath, 9, "cartoon");
                }
                break;
            }
            case 1: {
                PicStyleActivity activity = (PicStyleActivity) target;
                String imagePath = (String) extra;
                if (TextUtils.isEmpty(activity.tokenBean == null ? null : activity.tokenBean.getAccess_token()) || TextUtils.isEmpty(activity.imageData)) {
                    ToastUtil.show("识别异常，请退出稍后重试。");
                } else {
                    Dialog dialog = activity.loadingDialog;
                    if (dialog != null) {
                        dialog.show();
                    }
                    OcrViewModel ocrViewModel = activity.viewModel;
                    ocrViewModel.styleTransfer(activity.tokenBean.getAccess_token(), imagePath, 9, "warm");
                }
                break;
            }
            default: {
                Dialog dialog = (PromptDialog) target;
                ChainTask chainTask = (ChainTask) extra;
                // finish tells the PermissionX chain that this task is done, letting the
                // permission request continue.
                dialog.dismiss();
                chainTask.finish();
                break;
            }
        }
    }
}

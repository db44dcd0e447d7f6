/*
 * Click handler that asks the activity's OcrViewModel for a pencil-style transfer of the given
 * image. It first checks that the activity holds a non-empty access token and non-empty image
 * data; if either is missing it shows a toast and sends nothing. Otherwise it shows the loading
 * dialog, when one exists, before the request.
 */
package app.handlers;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import app.ocr.OcrViewModel;
import com.ralrobex.scanlibrary.img.PicStyleActivity;
import util.ToastUtil;

/**
 * PencilStyleClickListener — 简笔画风格转换按钮
 */
public final class PencilStyleClickListener implements View.OnClickListener {

    public final PicStyleActivity activity;
    public final String imagePath;

    public PencilStyleClickListener(PicStyleActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public final void onClick(View view) {
        PicStyleActivity activity = this.activity;
        String imagePath = this.imagePath;
        // A null tokenBean counts as an empty token, so the toast path is taken instead of a
        // NullPointerException.
        if (TextUtils.isEmpty(activity.tokenBean == null ? null : activity.tokenBean.getAccess_token()) || TextUtils.isEmpty(activity.imageData)) {
            ToastUtil.show("识别异常，请退出稍后重试。");
        } else {
            Dialog dialog = activity.loadingDialog;
            if (dialog != null) {
                dialog.show();
            }
            OcrViewModel ocrViewModel = activity.viewModel;
            ocrViewModel.styleTransfer(activity.tokenBean.getAccess_token(), imagePath, 9, "pencil");
        }
    }
}

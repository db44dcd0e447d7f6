/*
 * Receives values posted to observed LiveData and shows them in the camera activity, with mode
 * choosing what the value is: 0 a currency result, 1 an ID card result, anything else a plain
 * message. Every path first dismisses the activity's loading dialog, then either displays the
 * value or shows a toast. The value is cast without a check, so an instance must only observe data
 * of the type its mode expects, or a ClassCastException follows.
 */
package app.camera.listener;

import android.app.Dialog;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.ralrobex.scanlibrary.bean.CurrencyInfoBean;
import com.ralrobex.scanlibrary.bean.IDCardBean;
import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity;
import com.yinhe.qingbiantong.R;

import dialog.ImageResultDialog;
import kotlin.jvm.internal.Intrinsics;

public final class CurrencyResultObserver implements Observer {
    public final int mode;
    public final NewCameraMagnifygActivity activity;

    public CurrencyResultObserver(NewCameraMagnifygActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.mode){
            case 0:
                NewCameraMagnifygActivity currencyActivity = this.activity;
                CurrencyInfoBean currencyInfoBean = (CurrencyInfoBean) value;
                Intrinsics.checkNotNullParameter(currencyActivity, "this$0");
                Dialog dialog = currencyActivity.loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (currencyInfoBean != null) {
                    // recognizeType 6 shows the result in the activity's own info view. Other
                    // types open an ImageResultDialog that pairs the captured image path with the
                    // image returned in the bean.
                    if (currencyActivity.recognizeType == 6) {
                        currencyActivity.showCurrencyInfo(currencyInfoBean);
                        return;
                    }
                    ImageResultDialog imageResultDialog = new ImageResultDialog(currencyActivity, R.style.dialog);
                    imageResultDialog.setData(currencyActivity.imagePath, currencyInfoBean.getImage());
                    imageResultDialog.show();
                    return;
                }
                // Reached only when the bean is null.
                Toast.makeText(currencyActivity, "获取信息失败", Toast.LENGTH_SHORT).show();
                return;
            case 1:
                NewCameraMagnifygActivity idCardActivity = this.activity;
                IDCardBean idCardBean = (IDCardBean) value;
                Intrinsics.checkNotNullParameter(idCardActivity, "this$0");
                Dialog dialog2 = idCardActivity.loadingDialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                // A null ID card result returns quietly, unlike the currency path, which shows a
                // failure toast.
                if (idCardBean != null) {
                    StringBuilder sb = new StringBuilder();
                    // With no words result, the text holds a single failure line. Otherwise six
                    // labelled lines follow, each holding the words of one field and ending in a
                    // newline.
                    if (idCardBean.getWords_result() == null) {
                        sb.append("名称：身份识别失败，请确认证件是否正常" + '\n');
                    } else {
                        sb.append("姓名：" + idCardBean.getWords_result().get姓名().getWords() + "\n");
                        sb.append("性别：" + idCardBean.getWords_result().get性别().getWords() + "\n");
                        sb.append("名族：" + idCardBean.getWords_result().get民族().getWords() + "\n");
                        sb.append("住址：：" + idCardBean.getWords_result().get住址().getWords() + "\n");
                        sb.append("出生：：" + idCardBean.getWords_result().get出生().getWords() + "\n");
                        sb.append("公民身份证号：" + idCardBean.getWords_result().get公民身份号码().getWords() + "\n");
                    }
                    String text = sb.toString();
                    Intrinsics.checkNotNullExpressionValue(text, "sb.toString()");
                    // The ID text is wrapped in a CurrencyInfoBean so it can reuse
                    // showCurrencyInfo: the text goes in the first argument, with 0 and empty
                    // strings for the rest.
                    idCardActivity.showCurrencyInfo(new CurrencyInfoBean(text, 0, "", "", "", "", "", ""));
                    return;
                }
                return;
            default:
                NewCameraMagnifygActivity messageActivity = this.activity;
                String message = (String) value;
                Intrinsics.checkNotNullParameter(messageActivity, "this$0");
                Dialog dialog3 = messageActivity.loadingDialog;
                if (dialog3 != null) {
                    dialog3.dismiss();
                }
                Toast.makeText(messageActivity, message, Toast.LENGTH_SHORT).show();
                return;
        }
    }
}

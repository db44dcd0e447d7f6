/*
 * Handles three recognition replies for the camera activity, picked by mode: 0 stores a
 * recognition token on the activity, 1 formats a wine result, and any other value formats a bank
 * card result. Each path dismisses the loading dialog first. The wine and card texts are wrapped
 * in a CurrencyInfoBean and passed to the activity's showCurrencyInfo, so both share one display.
 */
package app.camera.listener;

import android.app.Dialog;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.ralrobex.scanlibrary.bean.CardInfoBean;
import com.ralrobex.scanlibrary.bean.CurrencyInfoBean;
import com.ralrobex.scanlibrary.bean.DiscernTokenBean;
import com.ralrobex.scanlibrary.bean.RedWineBean;
import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DiscernResultObserver implements Observer {
    public final int mode;
    public final NewCameraMagnifygActivity activity;

    public DiscernResultObserver(NewCameraMagnifygActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.mode){
            case 0:
                NewCameraMagnifygActivity tokenActivity = this.activity;
                DiscernTokenBean discernTokenBean = (DiscernTokenBean) value;
                Intrinsics.checkNotNullParameter(tokenActivity, "this$0");
                Dialog dialog = tokenActivity.loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The token is stored even when null, replacing any earlier one, and nothing is
                // shown to the user.
                tokenActivity.discernToken = discernTokenBean;
                return;
            case 1:
                NewCameraMagnifygActivity wineActivity = this.activity;
                RedWineBean redWineBean = (RedWineBean) value;
                Intrinsics.checkNotNullParameter(wineActivity, "this$0");
                Dialog dialog2 = wineActivity.loadingDialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                // A null wine result shows nothing further once the loading dialog is closed.
                if (redWineBean != null) {
                    StringBuilder sb = new StringBuilder();
                    // TextUtils.isEmpty covers both null and empty, so either kind of missing
                    // Chinese name falls back to the unknown label.
                    sb.append(TextUtils.isEmpty(redWineBean.getWineNameCn()) ? "名称：未知\n" : "名称：" + redWineBean.getWineNameCn() + "\n");
                    // Only a hasdetail of 1 adds the six detail lines; any other value, 0
                    // included, gives a single line saying no description is available.
                    if (redWineBean.getHasdetail() == 1) {
                        sb.append("酒类型：" + redWineBean.getClassifyByColor() + "\n");
                        sb.append("产区中文名：" + redWineBean.getSubRegionCn() + "\n");
                        sb.append("色泽：" + redWineBean.getColor() + "\n");
                        sb.append("酒庄中文名：" + redWineBean.getWineryCn() + "\n");
                        sb.append("产区中文名：" + redWineBean.getRegionCn() + "\n");
                        sb.append("简介：" + redWineBean.getDescription() + "\n");
                    } else {
                        sb.append("简介：暂无相关信息\n");
                    }
                    String text = sb.toString();
                    Intrinsics.checkNotNullExpressionValue(text, "sb.toString()");
                    // 0 and the empty strings fill the bean's remaining fields; only the text is
                    // built here.
                    wineActivity.showCurrencyInfo(new CurrencyInfoBean(text, 0, "", "", "", "", "", ""));
                    return;
                }
                return;
            default:
                NewCameraMagnifygActivity cardActivity = this.activity;
                CardInfoBean cardInfoBean = (CardInfoBean) value;
                Intrinsics.checkNotNullParameter(cardActivity, "this$0");
                Dialog dialog3 = cardActivity.loadingDialog;
                if (dialog3 != null) {
                    dialog3.dismiss();
                }
                // Four lines are built: bank name, card number, expiry date and holder name, and
                // the holder name falls back to unknown when empty.
                StringBuilder sb = new StringBuilder();
                sb.append("银行名称：" + cardInfoBean.getBank_name() + "\n");
                sb.append("银行卡号：" + cardInfoBean.getBank_card_number() + "\n");
                sb.append("有效期：" + cardInfoBean.getValid_date() + "\n");
                sb.append(TextUtils.isEmpty(cardInfoBean.getHolder_name()) ? "持卡人姓名： 未知\n" : "持卡人姓名：" + cardInfoBean.getHolder_name() + "\n");
                String text = sb.toString();
                Intrinsics.checkNotNullExpressionValue(text, "sb.toString()");
                cardActivity.showCurrencyInfo(new CurrencyInfoBean(text, 0, "", "", "", "", "", ""));
                return;
        }
    }
}

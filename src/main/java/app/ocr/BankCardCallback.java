package app.ocr;

import com.ralrobex.scanlibrary.bean.CardInfoBean;

import org.json.JSONObject;

import w6.h_2;

/**
 * Publishes the "words_result" value to bankCardLiveData. Any failure, including a missing key,
 * posts the daily-limit message whatever the real cause.
 */
public final class BankCardCallback implements HttpCallback {

    public final OcrViewModel owner;

    public BankCardCallback(OcrViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String info) {
        try {
            JSONObject imgInfo = new JSONObject(info);
            String faceObjectInfo = imgInfo.getString("words_result");
            h_2 gson = new h_2();
            CardInfoBean bean = gson.b(faceObjectInfo, CardInfoBean.class);
            owner.bankCardLiveData.j(bean);
        } catch (Exception e) {
            owner.errorLiveData.j("今日次数已经用完");
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {

    }

}

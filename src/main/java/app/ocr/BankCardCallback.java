/*
 * Maps the words_result member of a reply to CardInfoBean and posts it to bankCardLiveData. A
 * reply that can't be parsed and a failed request both post the same fixed message to
 * errorLiveData instead.
 */
package app.ocr;

import com.ralrobex.scanlibrary.bean.CardInfoBean;

import org.json.JSONObject;

import com.google.gson.Gson;

public final class BankCardCallback implements HttpCallback {

    public final OcrViewModel owner;

    public BankCardCallback(OcrViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String info) {
        try {
            JSONObject reply = new JSONObject(info);
            // getString throws JSONException when the member is absent, as in a reply without
            // words_result, and the catch below turns that into the error message.
            String wordsResult = reply.getString("words_result");
            Gson gson = new Gson();
            CardInfoBean bean = gson.fromJson(wordsResult, CardInfoBean.class);
            owner.bankCardLiveData.postValue(bean);
        } catch (Exception e) {
            owner.errorLiveData.postValue("今日次数已经用完");
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        owner.errorLiveData.postValue("今日次数已经用完");
    }

}

/*
 * Maps a classification reply to DiscernResultBean and posts its result list to discernLiveData. A
 * reply without a result, one that can't be parsed, and a failed request all post the same fixed
 * message to errorLiveData.
 */
package app.ocr;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import com.ralrobex.scanlibrary.bean.DiscernResultBean;

import com.google.gson.Gson;

public final class DiscernCallback implements HttpCallback {

    public final OcrViewModel owner;

    public DiscernCallback(OcrViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String info) {
        try {
            // The raw reply is logged before parsing, so the logcat entry exists even when the
            // parse fails.
            Log.i("ddd==", Intrinsics.stringPlus("info====", info));
            DiscernResultBean baseBean = new Gson().fromJson(info, DiscernResultBean.class);
            Intrinsics.checkNotNullExpressionValue(baseBean, "baseBean");
            Log.i("ddd==", Intrinsics.stringPlus("jiexi====", baseBean));
            // requireNonNull turns a missing result into an exception, so the catch reports an
            // error instead of posting null to observers.
            owner.discernLiveData.postValue(java.util.Objects.requireNonNull(baseBean.getResult()));
        } catch (Exception e) {
            Log.i("ddd==", Intrinsics.stringPlus("", e));
            owner.errorLiveData.postValue("今日次数已经用完");
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        owner.errorLiveData.postValue("今日次数已经用完");
    }

}

/*
 * Receives the reply to requestAccessToken, maps the whole body to DiscernTokenBean and posts it
 * to the tokenLiveData of the view model passed in.
 */
package app.ocr;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import com.ralrobex.scanlibrary.bean.DiscernTokenBean;

import com.google.gson.Gson;

public final class TokenCallback implements HttpCallback {

    public final String clientId;
    public final String clientSecret;
    public final OcrViewModel viewModel;

    public TokenCallback(String clientId, String clientSecret, OcrViewModel viewModel) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(String info) {
        Log.i("HttpManager==", Intrinsics.stringPlus("info===", clientId));
        Log.i("ddd==", "info===" + clientId);
        // The reply is not checked for an error here; whatever JSON arrives is mapped, and fields
        // it lacks keep the bean's default values.
        DiscernTokenBean tokenBean = new Gson().fromJson(info, DiscernTokenBean.class);
        Log.i("HttpManager==", Intrinsics.stringPlus("gson===", tokenBean));
        // postValue is used because ResponseAdapter calls onSuccess on an OkHttp worker thread.
        viewModel.tokenLiveData.postValue(tokenBean);
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {

    }

}

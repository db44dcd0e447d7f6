/*
 * Maps a reply to WordInfoBean and posts it to wordInfoLiveData, using null to signal both a reply
 * without words_result and a failed request.
 */
package app.ocr;

import kotlin.jvm.internal.Intrinsics;

import com.ralrobex.scanlibrary.bean.WordInfoBean;

import com.google.gson.Gson;

public final class WordInfoCallback implements HttpCallback {

    public final OcrViewModel owner;

    public WordInfoCallback(OcrViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String info) {
        // Malformed JSON throws out of onSuccess; ResponseAdapter then calls onFailure, which
        // posts null.
        Object fromJson = new Gson().fromJson(info, WordInfoBean.class);
        // This throws when Gson yields null, for example for an empty body, and that also ends in
        // onFailure.
        Intrinsics.checkNotNullExpressionValue(fromJson, "Gson().fromJson(info,WordInfoBean::class.java)");
        WordInfoBean wordInfoBean = (WordInfoBean) fromJson;
        owner.wordInfoLiveData.postValue(wordInfoBean.getWords_result() == null ? null : wordInfoBean);
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        // Observers receive the same null as for a reply with no words_result.
        owner.wordInfoLiveData.postValue(null);
    }

}

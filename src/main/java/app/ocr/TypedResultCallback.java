/*
 * Parses a reply according to the request type fixed at construction and posts it to the matching
 * LiveData of OcrViewModel. onSuccess first parses the body as a JSON object, then switches on
 * requestType. Some types map only the result member and others map the whole body. A type whose
 * inner catch breaks falls through to one generic error post. Types the switch doesn't list return
 * without posting anything, and transport failures post the same generic error.
 */
package app.ocr;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import com.ralrobex.scanlibrary.bean.CardInfoBean;
import com.ralrobex.scanlibrary.bean.CurrencyInfoBean;
import com.ralrobex.scanlibrary.bean.IDCardBean;
import com.ralrobex.scanlibrary.bean.RedWineBean;
import com.ralrobex.scanlibrary.bean.WordPicRemoveDiSe;

import org.json.JSONObject;

import kotlin.Unit;

import com.google.gson.Gson;

public final class TypedResultCallback implements HttpCallback {

    /**
     * Set from the kind argument of OcrViewModel.postRequest; only 6, 8 to 14, 18, 19 and 20
     * produce a result.
     */
    public final int requestType; // 请求类型
    public final OcrViewModel viewModel;

    public TypedResultCallback(int requestType, OcrViewModel viewModel) {
        this.requestType = requestType;
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(String info) {
        try {
            Log.d("HTTP==", Intrinsics.stringPlus("数据返回》》", info));
            // This runs for every type, so a body that isn't a JSON object throws here, even for
            // types the switch ignores.
            JSONObject objectInfo = new JSONObject(info);
            switch (requestType) {
                // Only the result member is mapped; if it is absent, getString throws, the inner
                // catch breaks, and the generic error is posted.
                case 6:
                    try {
                        Gson gson = new Gson();
                        String json = objectInfo.getString("result");
                        CurrencyInfoBean bean = gson.fromJson(json, CurrencyInfoBean.class);
                        viewModel.currencyLiveData.postValue(bean);
                        return;
                    } catch (Exception e) {
                        break;
                    }
                // These four types map the whole body, not a result member, into the same
                // CurrencyInfoBean.
                case 8:
                case 10:
                case 12:
                case 13:
                    try {
                        Gson gson = new Gson();
                        CurrencyInfoBean bean = gson.fromJson(info, CurrencyInfoBean.class);
                        viewModel.currencyLiveData.postValue(bean);
                        return;
                    } catch (Exception e) {
                        break;
                    }
                case 9:
                    try {
                        Gson gson = new Gson();
                        CurrencyInfoBean bean = gson.fromJson(info, CurrencyInfoBean.class);
                        viewModel.secondCurrencyLiveData.postValue(bean);
                        return;
                    } catch (Exception e) {
                        break;
                    }
                case 11:
                    // Kind 11 posts its own error and returns, so it never reaches the generic
                    // error post below.
                    RedWineBean redWine = null;
                    try {
                        String resultJson = objectInfo.getString("result");
                        Gson gson = new Gson();
                        redWine = gson.fromJson(resultJson, RedWineBean.class);
                        viewModel.redWineLiveData.postValue(redWine);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("ppppp", Intrinsics.stringPlus("红酒识别》》", Unit.INSTANCE));
                        viewModel.errorLiveData.postValue("识别失败");
                        return;
                    }
                // Types 14 and 18 have no inner catch, so a parse failure reaches the outer
                // handler and is rethrown; ResponseAdapter then posts it through onFailure.
                case 14: {
                    // The whole body is parsed first so that its processed image can be carried
                    // over.
                    Gson gson = new Gson();
                    //值部分
                    CurrencyInfoBean bean = gson.fromJson(info, CurrencyInfoBean.class);
                    //其余部分
                    CurrencyInfoBean imageOnly = new CurrencyInfoBean("", 0, "", "", "", "", "",
                            bean.getImage_processed());
                    // Every other field is blanked with "" or 0, so currencyLiveData observers get
                    // only the processed image for type 14.
                    viewModel.currencyLiveData.postValue(imageOnly);
                    return;
                }
                case 18: { // 身份证
                    Gson gson = new Gson();
                    IDCardBean bean = gson.fromJson(info, IDCardBean.class);
                    viewModel.idCardLiveData.postValue(bean);
                    return;
                }

                // Kind 19 reports a card-specific message instead of the generic one.
                case 19:
                    try {
                        Gson gson = new Gson();
                        String json = objectInfo.getString("result");
                        CardInfoBean bean = gson.fromJson(json, CardInfoBean.class);
                        viewModel.cardInfoLiveData.postValue(bean);
                        return;
                    } catch (Exception e) {
                        viewModel.errorLiveData.postValue("识别失败，请检查您的银行卡是否异常");
                        return;
                    }


                case 20:
                    try {
                        Gson gson = new Gson();
                        WordPicRemoveDiSe bean = gson.fromJson(info, WordPicRemoveDiSe.class);
                        viewModel.wordPicRemoveLiveData.postValue(bean);
                        return;
                    } catch (Exception e) {
                        break;
                    }
                // No post for unknown types, so an observer waiting for a result or an error gets
                // neither.
                default:
                    return;
            }
            // Reached only through a break from an inner catch of types 6, 8, 9, 10, 12, 13 or 20.
            viewModel.errorLiveData.postValue("识别失败");
        } catch (Throwable thrown) {
            // Anything not caught inside a case, including the JSON parse at the top, leaves
            // onSuccess; ResponseAdapter then calls onFailure, which posts the generic error.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        // statusCode and error are not examined; every failure maps to the same message.
        viewModel.errorLiveData.postValue("识别失败");
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

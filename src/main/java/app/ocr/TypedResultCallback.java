package app.ocr;

import android.util.Log;

import c3.p_2;

import com.ralrobex.scanlibrary.bean.CardInfoBean;
import com.ralrobex.scanlibrary.bean.CurrencyInfoBean;
import com.ralrobex.scanlibrary.bean.IDCardBean;
import com.ralrobex.scanlibrary.bean.RedWineBean;
import com.ralrobex.scanlibrary.bean.WordPicRemoveDiSe;

import org.json.JSONObject;

import ra.i_2;

import w6.h_2;

/**
 * Parses a reply by requestType and publishes it to the matching LiveData. Types 6, 8 to 10, 12,
 * 13 and 20 post "识别失败" when parsing fails, and types 11 and 19 post their own messages.
 */
public final class TypedResultCallback implements HttpCallback {

    public final int requestType; // 请求类型
    public final OcrViewModel viewModel;

    public TypedResultCallback(int requestType, OcrViewModel viewModel) {
        this.requestType = requestType;
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(String info) {
        try {
            Log.d("HTTP==", p_2.u("数据返回》》", info));
            // Every type parses the body here first, so a body that is not a JSON object is
            // rethrown before any type is handled.
            JSONObject objectInfo = new JSONObject(info);
            switch (requestType) {
                // Type 6 reads the nested "result" value, while 8, 10, 12 and 13 parse the whole
                // body.
                case 6:
                    try {
                        h_2 gson = new h_2();
                        String json = objectInfo.getString("result");
                        CurrencyInfoBean bean = gson.b(json, CurrencyInfoBean.class);
                        viewModel.currencyLiveData.j(bean);
                        return;
                    } catch (Exception e) {
                        // The break leads to the shared error post after the switch.
                        break;
                    }
                case 8:
                case 10:
                case 12:
                case 13:
                    try {
                        h_2 gson = new h_2();
                        CurrencyInfoBean bean = gson.b(info, CurrencyInfoBean.class);
                        viewModel.currencyLiveData.j(bean);
                        return;
                    } catch (Exception e) {
                        break;
                    }
                // Same parse as type 8, but the bean goes to secondCurrencyLiveData.
                case 9:
                    try {
                        h_2 gson = new h_2();
                        CurrencyInfoBean bean = gson.b(info, CurrencyInfoBean.class);
                        viewModel.secondCurrencyLiveData.j(bean);
                        return;
                    } catch (Exception e) {
                        break;
                    }
                case 11:
                    RedWineBean response = null;
                    try {
                        String JResultInfo = objectInfo.getString("result");
                        h_2 gsonRedWine = new h_2();
                        response = gsonRedWine.b(JResultInfo, RedWineBean.class);
                        viewModel.redWineLiveData.j(response);
                        return;
                    } catch (Exception exception1) {
                        exception1.printStackTrace();
                        Log.d("ppppp", p_2.u("红酒识别》》", i_2.a));
                        viewModel.errorLiveData.j("识别失败");
                        return;
                    }
                // Types 14 and 18 have no inner catch, so a parse failure reaches the outer
                // handler and is rethrown instead of posted.
                case 14: {
                    h_2 gson = new h_2();
                    //值部分
                    CurrencyInfoBean bean = gson.b(info, CurrencyInfoBean.class);
                    //其余部分
                    CurrencyInfoBean bean_back = new CurrencyInfoBean("", 0, "", "", "", "", "",
                            bean.getImage_processed());
                    viewModel.currencyLiveData.j(bean_back);
                    return;
                }
                case 18: { // 身份证
                    h_2 gson = new h_2();
                    IDCardBean bean = gson.b(info, IDCardBean.class);
                    viewModel.idCardLiveData.j(bean);
                    return;
                }

                case 19:
                    try {
                        h_2 gson = new h_2();
                        String json = objectInfo.getString("result");
                        CardInfoBean bean = gson.b(json, CardInfoBean.class);
                        viewModel.cardInfoLiveData.j(bean);
                        return;
                    } catch (Exception e) {
                        viewModel.errorLiveData.j("识别失败，请检查您的银行卡是否异常");
                        return;
                    }


                case 20:
                    try {
                        h_2 gson = new h_2();
                        WordPicRemoveDiSe bean_result = gson.b(info, WordPicRemoveDiSe.class);
                        viewModel.wordPicRemoveLiveData.j(bean_result);
                        return;
                    } catch (Exception e) {
                        break;
                    }
                // Unlisted types, such as 7 and 15 to 17, get neither a result nor an error.
                default:
                    return;
            }
            viewModel.errorLiveData.j("识别失败");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {

    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

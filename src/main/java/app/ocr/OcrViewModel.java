/*
 * Sends images to a remote recognition service and publishes each parsed reply through its own
 * LiveData, with errorLiveData for failures. requestAccessToken fetches a token with an OkHttp
 * GET, and TokenCallback posts it to tokenLiveData; the other request methods take that token as
 * an argument. Each recognize method reads the file at path, Base64-encodes it, URL-encodes it
 * into a form body, appends the token as access_token to an endpoint, and posts through the
 * HttpManager singleton. The callback each method picks decides which LiveData receives the reply:
 * DiscernCallback, WordInfoCallback, or TypedResultCallback keyed by kind. Replies arrive on
 * OkHttp worker threads, so every callback uses postValue.
 */
package app.ocr;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.util.Base64Util;
import app.util.FileUtil;

import kotlin.jvm.internal.Intrinsics;

import com.ralrobex.scanlibrary.bean.CardInfoBean;
import com.ralrobex.scanlibrary.bean.CurrencyInfoBean;
import com.ralrobex.scanlibrary.bean.DiscernInfoBean;
import com.ralrobex.scanlibrary.bean.DiscernTokenBean;
import com.ralrobex.scanlibrary.bean.IDCardBean;
import com.ralrobex.scanlibrary.bean.MtLandscapeResponse;
import com.ralrobex.scanlibrary.bean.RedWineBean;
import com.ralrobex.scanlibrary.bean.WordInfoBean;
import com.ralrobex.scanlibrary.bean.WordPicRemoveDiSe;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class OcrViewModel extends AndroidViewModel {

    /**
     * Filled by TokenCallback with the whole token reply.
     */
    public final MutableLiveData<DiscernTokenBean> tokenLiveData = new MutableLiveData<>();
    /**
     * Filled by DiscernCallback with the result list of a classifyImage reply.
     */
    public final MutableLiveData<ArrayList<DiscernInfoBean>> discernLiveData = new MutableLiveData<>();
    /**
     * Shared by recognizeNumbers and recognizeGeneralBasic; WordInfoCallback posts null for a
     * failed request or a reply without words_result.
     */
    public final MutableLiveData<WordInfoBean> wordInfoLiveData = new MutableLiveData<>();
    /**
     * Filled by TypedResultCallback for kinds 6, 8, 10, 12, 13 and 14.
     */
    public final MutableLiveData<CurrencyInfoBean> currencyLiveData = new MutableLiveData<>();
    /**
     * Filled only for kind 9, so one currency request can be observed apart from the kinds posted
     * to currencyLiveData.
     */
    public final MutableLiveData<CurrencyInfoBean> secondCurrencyLiveData = new MutableLiveData<>();
    /**
     * Filled by TypedResultCallback for kind 20.
     */
    public final MutableLiveData<WordPicRemoveDiSe> wordPicRemoveLiveData = new MutableLiveData<>();
    /**
     * Filled by TypedResultCallback for kind 11.
     */
    public final MutableLiveData<RedWineBean> redWineLiveData = new MutableLiveData<>();
    /**
     * Filled by TypedResultCallback for kind 18.
     */
    public final MutableLiveData<IDCardBean> idCardLiveData = new MutableLiveData<>();
    /**
     * Filled by TypedResultCallback for kind 19 from the reply's result member.
     */
    public final MutableLiveData<CardInfoBean> cardInfoLiveData = new MutableLiveData<>();
    /**
     * Filled by BankCardCallback from the reply's words_result member.
     */
    public final MutableLiveData<CardInfoBean> bankCardLiveData = new MutableLiveData<>();
    /**
     * Carries fixed messages, both from the empty-argument checks here and from the callbacks'
     * failure paths.
     */
    public final MutableLiveData<String> errorLiveData = new MutableLiveData<>();
    public final MutableLiveData<MtLandscapeResponse> landscapeLiveData = new MutableLiveData<>();

    public OcrViewModel(Application application) {
        super(application);
        // super has already run by this point; a null application still makes this check throw.
        Intrinsics.checkNotNullParameter(application, "application");
    }
    public final void requestAccessToken(String clientId, String clientSecret) {
        // clientId and clientSecret go into the query without encoding, so they must not contain
        // characters such as & or = that would split the query.
        String url = "grant_type=client_credentials&client_id=" + clientId + "&client_secret=" + clientSecret;
        HttpManager httpManager = HttpManager.getInstance();
        TokenCallback callback = new TokenCallback(clientId, clientSecret, this);
        Request.Builder requestBuilder = new Request.Builder();
        httpManager.prepare();
        // Unlike the other methods, this one builds a full URL from HttpManager.baseUrl() and
        // calls the OkHttp client directly instead of going through post.
        String tokenUrl = HttpManager.baseUrl() + "/oauth/2.0/token?" + url;
        requestBuilder.url(tokenUrl);
        requestBuilder.method("GET", null);
        Request request = requestBuilder.build();
        Call call = httpManager.client.newCall(request);
        // ResponseAdapter reports a network error or a missing body as onFailure(-1, ...); any
        // body it reads goes to onSuccess, and an exception thrown there becomes onFailure with
        // the HTTP code.
        ResponseAdapter adapter = new ResponseAdapter(httpManager, callback);
        // enqueue returns at once, so the token reaches observers later through tokenLiveData,
        // never as a return value.
        call.enqueue(adapter);
    }

    public final void classifyImage(String token, String path, int kind) throws FileNotFoundException, UnsupportedEncodingException {
        Intrinsics.checkNotNullParameter(path, "path");
        String endpoint;
        // An empty token or path skips the request and only posts the message to errorLiveData; a
        // null path never gets this far because the check above throws first.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(path)) {
            Log.i("HttpManager", Intrinsics.stringPlus("压缩后", path));
            // The whole file is read into memory; FileNotFoundException propagates to the caller
            // as declared.
            byte[] imgData = FileUtil.readFileByBytes(path);
            Intrinsics.checkNotNullExpressionValue(imgData, "readFileByBytes(path)");
            String imgStr = Base64Util.encode(imgData);
            Intrinsics.checkNotNullExpressionValue(imgStr, "encode(imgData)");
            // Base64 output can contain +, / and =, which the form encoding would misread, so they
            // are percent-encoded, e.g. "a+b=" becomes "a%2Bb%3D".
            String imgParam = URLEncoder.encode(imgStr, "UTF-8");
            Intrinsics.checkNotNullExpressionValue(imgParam, "encode(imgStr, \"UTF-8\")");
            String param = "image=" + imgParam + "&baike_num=1";
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), param);
            // Kinds 5, 14, 18 and any other value not listed take the default and use the same
            // endpoint as kind 4.
            switch (kind) {
                case 1:
                    endpoint = "rest/2.0/image-classify/v1/plant";
                    break;
                case 2:
                    endpoint = "rest/2.0/image-classify/v1/classify/ingredient";
                    break;
                case 3:
                    endpoint = "rest/2.0/image-classify/v2/dish";
                    break;
                case 4:
                    // 动物
                    endpoint = "rest/2.0/image-classify/v1/animal";
                    break;
                case 15:
                    endpoint = "rest/2.0/image-classify/v2/advanced_general";
                    break;
                case 16:
                    endpoint = "rest/2.0/image-classify/v1/multi_object_detect";
                    break;
                case 17:
                    endpoint = "rest/2.0/image-classify/v1/car";
                    break;
                case 19:
                    // The reply still goes through DiscernCallback and is parsed as
                    // DiscernResultBean, unlike TypedResultCallback's kind 19.
                    endpoint = "rest/2.0/ocr/v1/bankcard";

                    break;
                default:
                    endpoint = "rest/2.0/image-classify/v1/animal";
                    break;
            }
            // Example: kind 1 with token "t" gives
            // "rest/2.0/image-classify/v1/plant?access_token=t", a relative path passed to post.
            String url = endpoint + "?access_token=" + token;
            Intrinsics.checkNotNullParameter(url, "url");
            HttpManager.getInstance().post(url, requestBody, new DiscernCallback(this));

        } else {
            errorLiveData.postValue("操作频繁，请您稍后。");
        }
    }

    public final void recognizeNumbers(String token, String path) throws FileNotFoundException, UnsupportedEncodingException {
        Intrinsics.checkNotNullParameter(path, "path");
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(path)) {
            Log.i("HttpManager", Intrinsics.stringPlus("压缩后", path));
            byte[] imgData = FileUtil.readFileByBytes(path);
            Intrinsics.checkNotNullExpressionValue(imgData, "readFileByBytes(path)");
            String imgStr = Base64Util.encode(imgData);
            Intrinsics.checkNotNullExpressionValue(imgStr, "encode(imgData)");
            String imgParam = URLEncoder.encode(imgStr, "UTF-8");
            Intrinsics.checkNotNullExpressionValue(imgParam, "encode(imgStr, \"UTF-8\")");
            // Unlike recognizeGeneralBasic, this body also sends paragraph=true.
            String param = "image=" + imgParam + "&paragraph=true&detect_direction=true";
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), param);
            String url = "rest/2.0/ocr/v1/numbers?access_token=" + token;
            Intrinsics.checkNotNullParameter(url, "url");
            // Both this method and recognizeGeneralBasic post to wordInfoLiveData, so an observer
            // cannot tell from the value alone which request answered.
            HttpManager.getInstance().post(url, requestBody, new WordInfoCallback(this));

        } else {
            errorLiveData.postValue("操作频繁，请您稍后。");
        }
    }

    public final void recognizeGeneralBasic(String token, String path) throws FileNotFoundException, UnsupportedEncodingException {
        Intrinsics.checkNotNullParameter(path, "path");
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(path)) {
            byte[] imgData = FileUtil.readFileByBytes(path);
            Intrinsics.checkNotNullExpressionValue(imgData, "readFileByBytes(path)");
            String imgStr = Base64Util.encode(imgData);
            Intrinsics.checkNotNullExpressionValue(imgStr, "encode(imgData)");
            String imgParam = URLEncoder.encode(imgStr, "UTF-8");
            Intrinsics.checkNotNullExpressionValue(imgParam, "encode(imgStr, \"UTF-8\")");
            String param = "image=" + imgParam + "&detect_direction=true";
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), param);
            String url = "rest/2.0/ocr/v1/general_basic?access_token=" + token;
            Intrinsics.checkNotNullParameter(url, "url");
            // WordInfoCallback posts null here when the reply lacks words_result, so observers
            // must treat null as no text found.
            HttpManager.getInstance().post(url, requestBody, new WordInfoCallback(this));


        } else {
            errorLiveData.postValue("操作频繁，请您稍后。");
        }
    }

    /**
     * Always sends the front side to endpoint. TypedResultCallback parses the reply by kind, and kind
     * 18 fills idCardLiveData. endpoint must not already carry a query string, because "?access_token="
     * is appended.
     */
    public final void recognizeIdCard(String token, String path, int kind, String endpoint) throws FileNotFoundException, UnsupportedEncodingException {
        Intrinsics.checkNotNullParameter(path, "path");
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(path)) {
            byte[] imgData = FileUtil.readFileByBytes(path);
            Intrinsics.checkNotNullExpressionValue(imgData, "readFileByBytes(path)");
            String imgStr = Base64Util.encode(imgData);
            Intrinsics.checkNotNullExpressionValue(imgStr, "encode(imgData)");
            String imgParam = URLEncoder.encode(imgStr, "UTF-8");
            Intrinsics.checkNotNullExpressionValue(imgParam, "encode(imgStr, \"UTF-8\")");
            String param = "image=" + imgParam + "&id_card_side=front";
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), param);

            // String.join with an empty separator is plain concatenation, e.g. endpoint "e" and
            // token "t" give "e?access_token=t".
            postRequest(String.join("", endpoint, "?access_token=", token), requestBody, kind);

        } else {
            errorLiveData.postValue("操作频繁，请您稍后。");
        }
    }

    /**
     * Sends the same body as recognizeIdCard, with the side fixed to front, and parses the reply
     * by kind through postRequest.
     */
    public final void recognizeIdCardFront(String token, String path, int kind, String endpoint, String idCardSide) throws FileNotFoundException, UnsupportedEncodingException {
        Intrinsics.checkNotNullParameter(path, "path");
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(path)) {
            byte[] imgData = FileUtil.readFileByBytes(path);
            Intrinsics.checkNotNullExpressionValue(imgData, "readFileByBytes(path)");
            String imgStr = Base64Util.encode(imgData);
            Intrinsics.checkNotNullExpressionValue(imgStr, "encode(imgData)");
            String imgParam = URLEncoder.encode(imgStr, "UTF-8");
            Intrinsics.checkNotNullExpressionValue(imgParam, "encode(imgStr, \"UTF-8\")");
            // The side written into the body is the literal front.
            String param = "image=" + imgParam + "&id_card_side=front";
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), param);
            postRequest(String.join("", endpoint, "?access_token=", token), requestBody, kind);

        } else {
            errorLiveData.postValue("操作频繁，请您稍后。");
        }
    }

    /**
     * The reply is parsed by kind, so kind must be 11 for it to reach redWineLiveData; another
     * kind parses the same body as a different type.
     */
    public final void recognizeRedWine(String token, String path, int kind) throws FileNotFoundException, UnsupportedEncodingException {
        Intrinsics.checkNotNullParameter(path, "path");
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(path)) {
            byte[] imgData = FileUtil.readFileByBytes(path);
            Intrinsics.checkNotNullExpressionValue(imgData, "readFileByBytes(path)");
            String imgStr = Base64Util.encode(imgData);
            Intrinsics.checkNotNullExpressionValue(imgStr, "encode(imgData)");
            String imgParam = URLEncoder.encode(imgStr, "UTF-8");
            Intrinsics.checkNotNullExpressionValue(imgParam, "encode(imgStr, \"UTF-8\")");
            String param = "image=" + imgParam;
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), param);
            postRequest(String.join("", "rest/2.0/image-classify/v1/redwine", "?access_token=",
                    token), requestBody, kind);

        } else {
            errorLiveData.postValue("操作频繁，请您稍后。");
        }
    }

    /**
     * Posts only the image to endpoint; kind alone decides how the reply is parsed.
     */
    public final void recognizeByEndpoint(String token, String path, int kind, String endpoint) throws FileNotFoundException, UnsupportedEncodingException {
        Intrinsics.checkNotNullParameter(path, "path");
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(path)) {
            byte[] imgData = FileUtil.readFileByBytes(path);
            Intrinsics.checkNotNullExpressionValue(imgData, "readFileByBytes(path)");
            String imgStr = Base64Util.encode(imgData);
            Intrinsics.checkNotNullExpressionValue(imgStr, "encode(imgData)");
            String imgParam = URLEncoder.encode(imgStr, "UTF-8");
            Intrinsics.checkNotNullExpressionValue(imgParam, "encode(imgStr, \"UTF-8\")");
            String param = "image=" + imgParam;
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), param);
            // The endpoint is used as given, so it must not already contain a query string.
            postRequest(String.join("", endpoint,
                    "?access_token=",
                    token), requestBody, kind);

        } else {
            errorLiveData.postValue("操作频繁，请您稍后。");
        }
    }

    public final void styleTransfer(String token, String path, int kind, String styleID) {
        try {
            // Only token is checked for null; a null path reaches TextUtils.isEmpty, which treats
            // it as empty and posts the error message.
            Intrinsics.checkNotNullParameter(token, "token");
            String param;
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(path)) {
                Log.i("HttpManager", Intrinsics.stringPlus("压缩后", path));
                byte[] imgData = FileUtil.readFileByBytes(path);
                Intrinsics.checkNotNullExpressionValue(imgData, "readFileByBytes(path)");
                String imgStr = Base64Util.encode(imgData);
                Intrinsics.checkNotNullExpressionValue(imgStr, "encode(imgData)");
                String imgParam = URLEncoder.encode(imgStr, "UTF-8");
                Intrinsics.checkNotNullExpressionValue(imgParam, "encode(imgStr, \"UTF-8\")");
                // styleID is appended without URL encoding, so it must already be a form-safe
                // value.
                param = "image=" + imgParam + "&option=" + styleID;
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), param);

                postRequest(String.join("", "rest/2.0/image-process/v1/style_trans", "?access_token=",
                        token), requestBody, kind);
            } else {
                errorLiveData.postValue("操作频繁，请您稍后。");
            }
        } catch (Throwable thrown) {
            // The method declares no checked exceptions, so FileNotFoundException and
            // UnsupportedEncodingException leave it unchecked and callers must catch them without
            // compiler help.
            throw sneakyThrow(thrown);
        }
    }

    public final void recognizeAdvancedGeneral(String token, String path, int kind) throws FileNotFoundException, UnsupportedEncodingException {
        Intrinsics.checkNotNullParameter(path, "path");
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(path)) {
            byte[] imgData = FileUtil.readFileByBytes(path);
            Intrinsics.checkNotNullExpressionValue(imgData, "readFileByBytes(path)");
            String imgStr = Base64Util.encode(imgData);
            Intrinsics.checkNotNullExpressionValue(imgStr, "encode(imgData)");
            String imgParam = URLEncoder.encode(imgStr, "UTF-8");
            Intrinsics.checkNotNullExpressionValue(imgParam, "encode(imgStr, \"UTF-8\")");
            String param = "image=" + imgParam;
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), param);
            // Same endpoint as classifyImage kind 15, but the reply is parsed by
            // TypedResultCallback according to kind instead of by DiscernCallback.
            postRequest(String.join("", "rest/2.0/image-classify/v2/advanced_general", "?access_token=",
                    token), requestBody, kind);
        } else {
            errorLiveData.postValue("操作频繁，请您稍后。");
        }
    }


    /**
     * @param url         文档要求的目标地址
     * @param requestBody 请求提体
     * @param kind        请求类型
     */
    public final void postRequest(String url, RequestBody requestBody, int kind) {
        Intrinsics.checkNotNullParameter(url, "url");
        // A new TypedResultCallback is created for each request, so concurrent requests of
        // different kinds each parse their own reply.
        HttpManager.getInstance().post(url, requestBody, new TypedResultCallback(kind, this));
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler
        // sees the branch end.
        throw (T) thrown;
    }
}

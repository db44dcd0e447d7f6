package app.ocr;

import android.util.Log;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Turns call results into HttpCallback calls; the HttpManager argument is not kept.
 */
public class ResponseAdapter implements okhttp3.Callback {
    public final HttpCallback listener;

    public ResponseAdapter(HttpManager httpManager, HttpCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        Log.d("HttpManager", "onFailure: ");
        if (listener != null) {
            listener.onFailure(-1, e);
        }
    }

    @Override
    public void onResponse(okhttp3.Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        // A reply without a body becomes onFailure with status -1; a null listener is skipped.
        if (body == null) {
            if (listener != null) {
                int statusCode = -1;
                listener.onFailure(statusCode, new Exception("response is null"));
            }
            return;
        }
        // Any body is handed to onSuccess, because the HTTP status code is never checked; one that
        // onSuccess can't parse, such as an error page, ends the call through onFailure.
        String result = body.string();
        Log.d("HttpManager", "onResponse: " + result);
        try {
            listener.onSuccess(result);
        } catch (Exception e) {
            listener.onFailure(response.code(), e);
        }
    }
}

package app.ocr;

import android.util.Log;

import java.io.IOException;

import rb.a0_2;
import rb.c0_2;

/**
 * Turns call results into HttpCallback calls; the HttpManager argument is not kept.
 */
public class ResponseAdapter implements rb.e_2 {
    public final HttpCallback listener;

    public ResponseAdapter(HttpManager httpManager, HttpCallback listener) {
        this.listener = listener;
    }

    @Override
    public void c(rb.d call, IOException e) {
        Log.d("HttpManager", "onFailure: ");
    }

    @Override
    public void d(rb.d call, a0_2 response) {
        c0_2 body = response.g;
        // A reply without a body becomes onFailure with status -1; a null listener is skipped.
        if (body == null) {
            if (listener != null) {
                int statusCode = -1;
                listener.onFailure(statusCode, new Exception("response is null"));
            }
            return;
        }
        // Any body is handed to onSuccess, because the HTTP status code is never checked.
        String result = body.m();
        Log.d("HttpManager", "onResponse: " + result);
        listener.onSuccess(result);
    }
}

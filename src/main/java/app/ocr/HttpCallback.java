/*
 * Passed to HttpManager.post, which routes the request's outcome here through ResponseAdapter.
 */
package app.ocr;

/** Receives the body of a recognition reply, or the failure of its call. */
public interface HttpCallback {
    void onSuccess(String info);

    void onFailure(int statusCode, Throwable error);
}

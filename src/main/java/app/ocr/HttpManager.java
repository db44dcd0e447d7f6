/*
 * One process-wide instance owns a lazily created OkHttp client. post makes sure the client
 * exists, joins the path onto the base URL and enqueues the call asynchronously, and
 * ResponseAdapter routes the reply to the caller's HttpCallback.
 */
package app.ocr;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Sends the recognition requests to the service at baseUrl() through one shared OkHttp client. */
public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();
    public OkHttpClient client;

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    /** The service's base URL: the system property ocr.base.url, else the real service. */
    public static String baseUrl() {
        return System.getProperty("ocr.base.url", "https://aip.baidubce.com");
    }

    /**
     * Synchronized so that two threads posting at once still create only one client.
     */
    public synchronized void prepare() {
        if (client == null) {
            client = new OkHttpClient();
        }
    }

    /** Posts body to baseUrl()/url; the reply goes to callback through ResponseAdapter. */
    public void post(String url, RequestBody body, HttpCallback callback) {
        prepare();
        // url is appended after a slash, so a path such as a/b becomes the base URL followed by
        // /a/b.
        Request request = new Request.Builder().url(baseUrl() + "/" + url).post(body).build();
        client.newCall(request).enqueue(new ResponseAdapter(this, callback));
    }
}

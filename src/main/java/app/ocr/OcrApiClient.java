package app.ocr;

/** The client's other name in the card screen: the same HttpManager. */
public final class OcrApiClient {
    public static HttpManager getInstance() {
        return HttpManager.getInstance();
    }
}

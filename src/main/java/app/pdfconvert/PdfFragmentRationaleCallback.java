package app.pdfconvert;

public class PdfFragmentRationaleCallback extends ExplainReasonCallback {
    public PdfFragmentRationaleCallback(PdfToolFragment fragment) {
        super(fragment);
    }
}

/*
 * Shows the shared storage explanation for a PdfToolFragment's permission request.
 */
package app.pdfconvert;

public class PdfFragmentRationaleCallback extends StorageReasonCallback {
    public PdfFragmentRationaleCallback(PdfToolFragment fragment) {
        super(fragment);
    }
}

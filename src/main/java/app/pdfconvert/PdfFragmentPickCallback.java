/*
 * The fragment must really be a PdfToImageFragment, because it is passed on through that cast.
 */
package app.pdfconvert;

/**
 * Opens the PDF picker for a PdfToolFragment once storage permission is granted.
 */
public class PdfFragmentPickCallback extends PdfPickPermissionCallback {
    public PdfFragmentPickCallback(PdfToolFragment fragment) {
        super((PdfToImageFragment) fragment);
    }
}

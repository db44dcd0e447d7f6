// Stand-in for iText 7's PdfDocument (iText is AGPL, not used): the PDF a Document writes through PDFBox.
package com.itextpdf.kernel.pdf;

public class PdfDocument {
    public final PdfWriter writer;

    public PdfDocument(PdfWriter writer) {
        // Only the writer is held, and there is no close here; nothing is written until
        // Document.close().
        this.writer = writer;
    }
}

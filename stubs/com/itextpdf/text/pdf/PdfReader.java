// Stand-in for iText 5's PdfReader (iText is AGPL, not used): loads the PDF with Apache PDFBox.
package com.itextpdf.text.pdf;

import java.io.IOException;
import java.io.InputStream;

import org.apache.pdfbox.pdmodel.PDDocument;

public class PdfReader {
    /**
     * This public PDFBox document is not in iText; PdfStamper in this stub package encrypts and
     * saves it.
     */
    public final PDDocument document;

    public PdfReader(InputStream in) throws IOException {
        document = PDDocument.load(in);
    }

    public void close() {
        try {
            document.close();
        } catch (IOException ignored) {
        }
    }
}

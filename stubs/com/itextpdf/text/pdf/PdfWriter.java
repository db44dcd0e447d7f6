// Stand-in for iText 5's PdfWriter constants (iText is AGPL, not used): permission bits as in the PDF spec.
package com.itextpdf.text.pdf;

public class PdfWriter {
    public static final int ALLOW_PRINTING = 4 | 2048;
    public static final int ENCRYPTION_AES_128 = 2;
}

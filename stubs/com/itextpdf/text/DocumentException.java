// Stand-in for iText 5's DocumentException (iText is AGPL, not used).
package com.itextpdf.text;

public class DocumentException extends Exception {
    public DocumentException(Throwable cause) {
        super(cause);
    }
}

// Stand-in for iText 7's PdfWriter (iText is AGPL, not used): names the file Apache PDFBox writes.
package com.itextpdf.kernel.pdf;

import java.io.File;

public class PdfWriter {
    public final File file;

    public PdfWriter(File file) {
        // The file is only kept; nothing is opened or created until Document.close(), unlike
        // iText, whose constructor opens the output stream.
        this.file = file;
    }
}

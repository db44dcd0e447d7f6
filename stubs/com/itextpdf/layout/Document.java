// Stand-in for iText 7's layout Document (iText is AGPL, not used): Apache PDFBox writes the pages on close().
package com.itextpdf.layout;

import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.layout.element.AreaBreak;
import com.itextpdf.layout.element.Image;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;

public class Document {
    private final PdfDocument pdf;
    private final List<Object> elements = new ArrayList<>();
    private float top = 36, right = 36, bottom = 36, left = 36;

    public Document(PdfDocument pdf) {
        this.pdf = pdf;
    }

    /**
     * The margins are only stored: close() places each image at its own x and y and never reads
     * them, whereas iText lays content out inside the margins.
     */
    public void setMargins(float top, float right, float bottom, float left) {
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
    }

    public float getLeftMargin() {
        return left;
    }

    public float getRightMargin() {
        return right;
    }

    public float getTopMargin() {
        return top;
    }

    public float getBottomMargin() {
        return bottom;
    }

    /** Takes an AreaBreak (new A4 page) or an Image (drawn on the current page). */
    public Document add(Object element) {
        // Anything other than an AreaBreak or an Image is kept but never drawn, whereas iText lays
        // out every element it is given.
        elements.add(element);
        return this;
    }

    public void close() throws IOException {
        try (PDDocument doc = new PDDocument()) {
            PDPage page = null;
            for (Object e : elements) {
                // The first element opens the first page, and a break opens the next one, so a
                // break before anything else leaves the first page blank, as in iText.
                if (page == null) {
                    page = new PDPage(PDRectangle.A4);
                    doc.addPage(page);
                }
                if (e instanceof AreaBreak) {
                    page = new PDPage(PDRectangle.A4);
                    doc.addPage(page);
                }
                if (e instanceof Image) {
                    Image i = (Image) e;
                    try (PDPageContentStream cs = new PDPageContentStream(doc, page, PDPageContentStream.AppendMode.APPEND, true)) {
                        cs.drawImage(LosslessFactory.createFromImage(doc, i.data.image), i.x, i.y, i.getImageScaledWidth(), i.getImageScaledHeight());
                    }
                }
            }
            doc.save(pdf.writer.file);
        }
    }
}

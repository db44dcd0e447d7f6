// Stand-in for pdfium-android's PdfiumCore (library not served here): PDFBox's PDFRenderer draws the pages.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

public class PdfiumCore {
    public PdfiumCore(Context context) {
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        // The descriptor stays open: its owner closes it.
        return new PdfDocument(PDDocument.load(new FileInputStream(fd.getFileDescriptor()), password == null ? "" : password));
    }

    public int getPageCount(PdfDocument doc) {
        return doc.document.getNumberOfPages();
    }

    /**
     * Nothing is loaded and the index comes back as the handle, where pdfium opens a native page;
     * the calls here read pages by index anyway.
     */
    public long openPage(PdfDocument doc, int index) {
        return index;
    }

    private PDRectangle box(PdfDocument doc, int index) {
        return doc.document.getPage(index).getCropBox();
    }

    public int getPageWidthPoint(PdfDocument doc, int index) {
        return (int) box(doc, index).getWidth();
    }

    public int getPageHeightPoint(PdfDocument doc, int index) {
        return (int) box(doc, index).getHeight();
    }

    /** Renders the page scaled to the draw size on white and copies the pixels into the bitmap. */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int index, int startX, int startY, int drawSizeX, int drawSizeY) {
        try {
            BufferedImage image = new BufferedImage(drawSizeX, drawSizeY, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setBackground(Color.WHITE);
            PDRectangle box = box(doc, index);
            doc.renderer.renderPageToGraphics(index, g, drawSizeX / box.getWidth(), drawSizeY / box.getHeight());
            g.dispose();
            int w = Math.min(drawSizeX, bitmap.getWidth() - startX), h = Math.min(drawSizeY, bitmap.getHeight() - startY);
            int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
            bitmap.setPixels(pixels, 0, w, startX, startY, w, h);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The file descriptor stays open, unlike pdfium-android, which closes it along with the
     * document.
     */
    public void closeDocument(PdfDocument doc) {
        try {
            doc.document.close();
        } catch (IOException ignored) {
        }
    }
}

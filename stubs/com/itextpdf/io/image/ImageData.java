// Stand-in for iText 7's ImageData (iText is AGPL, not used): a decoded raster image.
package com.itextpdf.io.image;

import java.awt.image.BufferedImage;

public class ImageData {
    public final BufferedImage image;

    ImageData(BufferedImage image) {
        this.image = image;
    }
}

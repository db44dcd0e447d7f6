// Stand-in for iText 7's ImageDataFactory (iText is AGPL, not used): decodes image bytes with ImageIO.
package com.itextpdf.io.image;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

public class ImageDataFactory {
    public static ImageData create(byte[] bytes) throws IOException {
        java.awt.image.BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        // Bytes that ImageIO cannot read throw a checked java.io.IOException here, whereas iText
        // throws its own unchecked exception.
        if (image == null) throw new IOException("unsupported image");
        return new ImageData(image);
    }
}

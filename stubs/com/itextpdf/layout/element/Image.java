// Stand-in for iText 7's Image element (iText is AGPL, not used): an image with scale and fixed position.
package com.itextpdf.layout.element;

import com.itextpdf.io.image.ImageData;

public class Image {
    public final ImageData data;
    /**
     * Scale and position are plain public fields in this stub, while iText stores them as element
     * properties.
     */
    public float scaleX = 1, scaleY = 1, x, y;

    public Image(ImageData data) {
        this.data = data;
    }

    public float getImageWidth() {
        return data.image.getWidth();
    }

    public float getImageHeight() {
        return data.image.getHeight();
    }

    public Image scale(float sx, float sy) {
        scaleX = sx;
        scaleY = sy;
        return this;
    }

    public float getImageScaledWidth() {
        return getImageWidth() * scaleX;
    }

    public float getImageScaledHeight() {
        return getImageHeight() * scaleY;
    }

    public Image setFixedPosition(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }
}

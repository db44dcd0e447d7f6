/*
 * Gives ImageToPdfActivity the shared dialog explaining why storage access is needed.
 */
package app.pdfconvert;

import com.ralrobex.pic_toolslibrary.pdf.ImageToPdfActivity;

public class ImagePdfRationaleCallback extends StorageReasonCallback {
    public ImagePdfRationaleCallback(ImageToPdfActivity activity) {
        super(activity);
    }
}

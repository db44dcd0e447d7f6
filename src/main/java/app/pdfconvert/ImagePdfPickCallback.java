/*
 * Gives ImageToPdfActivity the shared image picker, which opens once storage access is granted.
 */
package app.pdfconvert;

import com.ralrobex.pic_toolslibrary.pdf.ImageToPdfActivity;

public class ImagePdfPickCallback extends ImagePickPermissionCallback {
    public ImagePdfPickCallback(ImageToPdfActivity activity) {
        super(activity);
    }
}

/*
 * A PermissionX callback for PdfToImageFragment. If every requested permission is granted, it
 * launches the system PDF picker; otherwise it shows a toast listing the denied permissions.
 */
package app.pdfconvert;

import android.content.Intent;
import android.widget.Toast;

import com.permissionx.guolindev.callback.RequestCallback;

import java.util.List;

public class PdfPickPermissionCallback  implements RequestCallback {

    /**
     * The picker is started from this fragment so the result goes to its onActivityResult; it also
     * supplies the context for the toast.
     */
    public final PdfToImageFragment fragment;

    public PdfPickPermissionCallback(PdfToImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean allGranted, List<String> granted, List<String> denied) {
        // When allGranted is true, opens the system document picker for PDFs; request code 2 matches
        // PICK_PDF_CODE, so PdfToImageFragment.onActivityResult receives the choice.
        if (allGranted) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("application/pdf");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            fragment.startActivityForResult(Intent.createChooser(intent, "Select PDF"), 2);
        } else {
            Toast.makeText(fragment.requireActivity(), "这些权限被拒绝: " + denied, Toast.LENGTH_LONG).show();
        }
    }
}

package app.pdfconvert;

import android.content.Intent;
import android.widget.Toast;

import com.permissionx.guolindev.callback.RequestCallback;

import java.util.List;

public class PdfPickPermissionCallback  implements RequestCallback {

    public final PdfToImageFragment fragment;

    public PdfPickPermissionCallback(PdfToImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean z, List<String> list, List<String> list2) {
        // When z is true, opens the system document picker for PDFs; request code 2 matches
        // PICK_PDF_CODE, so PdfToImageFragment.onActivityResult receives the choice.
        if (z) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("application/pdf");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            fragment.startActivityForResult(Intent.createChooser(intent, "Select PDF"), 2);
        } else {
            Toast.makeText(fragment.requireActivity(), "这些权限被拒绝: " + list2, Toast.LENGTH_LONG).show();
        }
    }
}

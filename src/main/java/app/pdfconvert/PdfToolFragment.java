package app.pdfconvert;

import androidx.fragment.app.Fragment;

/**
 * The PDF tool fragment that ToolClickListener2 kind 14 asks storage permission for; PdfToImageFragment is one.
 */
public class PdfToolFragment extends Fragment {
}

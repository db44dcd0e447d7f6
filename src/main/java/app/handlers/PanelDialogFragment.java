package app.handlers;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** A panel that slides up from the bottom of the screen. */
public class PanelDialogFragment extends BottomSheetDialogFragment {
}

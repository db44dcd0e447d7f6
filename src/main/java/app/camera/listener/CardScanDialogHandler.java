/*
 * Confirm callback of the card screen's camera prompt: it records the confirmation on the activity
 * first, then takes the picture.
 */
package app.camera.listener;

import com.ralrobex.scanlibrary.camera.CardScanActivity;

import dialog.ConfirmDialog;

/** The card screen's camera prompt: once confirmed it is not asked again, and the picture is taken. */
public final class CardScanDialogHandler implements ConfirmDialog.OnConfirmListener {
    public final CardScanActivity activity;

    public CardScanDialogHandler(CardScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.permissionConfirmed = true;
        activity.takePicture();
    }
}

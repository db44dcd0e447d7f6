/*
 * One observer for two screens, chosen by kind: kind 1 closes the magnifier's loading dialog, if
 * any, and toasts the value; any other kind puts the value, as a List, into BillFragment's adapter
 * and redraws it.
 */
package app.camera.listener;

import android.app.Dialog;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.ralrobex.scanlibrary.camera.NewMtCameraMaginActivity;

import java.util.List;

import app.menu.BillFragment;

/** kind 1: a recognition error on the magnifier screen; any other kind: the bill rows of BillFragment. */
public final class BillTotalObserver implements Observer<Object> {
    public final Object target;
    public final int kind;

    public BillTotalObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 1) {
            NewMtCameraMaginActivity activity = (NewMtCameraMaginActivity) target;
            Dialog dialog = activity.loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            // String.valueOf also turns a null value into text rather than throwing.
            Toast.makeText(activity, String.valueOf(value), Toast.LENGTH_SHORT).show();
            return;
        }
        BillFragment.BillAdapter adapter = ((BillFragment) target).adapter;
        // The whole list is replaced, so every row redraws.
        adapter.items = (List) value;
        adapter.notifyDataSetChanged();
    }
}

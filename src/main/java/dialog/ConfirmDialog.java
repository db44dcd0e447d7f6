/*
 * Reuses the shared message layout with a confirm message. Cancel just dismisses, while the OK
 * click goes to ClickDispatcher, which gets this dialog and so can reach listener.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.yinhe.qingbiantong.R;

import app.clicks.ClickDispatcher;

/** Asks the user to confirm before a camera feature starts; "确定" tells the listener. */
public class ConfirmDialog extends Dialog {
    /**
     * The caller sets this after construction; the dialog never assigns it itself.
     */
    public OnConfirmListener listener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.core_dialog_message);
        ((TextView) findViewById(R.id.core_message)).setText(R.string.core_confirm_msg);
        findViewById(R.id.core_ok).setOnClickListener(new ClickDispatcher(this, 16));
        findViewById(R.id.core_cancel).setOnClickListener(v -> dismiss());
    }
}

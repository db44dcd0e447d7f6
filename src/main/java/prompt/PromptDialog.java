/*
 * Builds its content from the shared message layout, fills in the text and binds the two buttons
 * to the permission request's ChainTask. Cancelling goes through StyleClickListener kind 2.
 */
package prompt;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.permissionx.guolindev.request.ChainTask;
import com.yinhe.qingbiantong.R;

import app.handlers.StyleClickListener;

/** Explains why a permission is needed: "确定" goes on with the request, "取消" ends it. */
public class PromptDialog extends Dialog {
    public PromptDialog(Context context, String message, ChainTask task) {
        super(context, R.style.dialog);
        setContentView(R.layout.core_dialog_message);
        // Back presses and outside taps can't close it, so the chain gets its answer from one of
        // the buttons.
        setCancelable(false);
        ((TextView) findViewById(R.id.core_message)).setText(message);
        findViewById(R.id.core_ok).setOnClickListener(v -> {
            dismiss();
            task.request();
        });
        findViewById(R.id.core_cancel).setOnClickListener(new StyleClickListener(this, task, 2));
    }
}

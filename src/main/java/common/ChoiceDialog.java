/*
 * Yes/no dialog that shows the given message and routes its two buttons through shared click
 * dispatchers with codes 14 and 15. Callers receive the outcome through the public listener.
 */
package common;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.yinhe.qingbiantong.R;

import app.clicks.ClickDispatcher;
import app.clicks.ToolClickListener2;

/** A question with "确定" and "取消"; each button tells the listener, then the dialog closes. */
public class ChoiceDialog extends Dialog {
    /**
     * Not set by the constructor, so callers assign it after building the dialog.
     */
    public Listener listener;

    public interface Listener {
        void onConfirm();

        void onCancelClick();
    }

    public ChoiceDialog(Context context, String message) {
        super(context, R.style.dialog);
        setContentView(R.layout.core_dialog_message);
        ((TextView) findViewById(R.id.core_message)).setText(message);
        findViewById(R.id.core_ok).setOnClickListener(new ClickDispatcher(this, 14));
        findViewById(R.id.core_cancel).setOnClickListener(new ToolClickListener2(this, 15));
    }
}

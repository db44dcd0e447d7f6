/*
 * Shows the loading layout; back presses and outside taps cannot close it, so code must dismiss
 * it.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;

import com.yinhe.qingbiantong.R;

/** A spinner with "加载中…" that the user cannot cancel. */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.core_dialog_loading);
        setCancelable(false);
    }
}

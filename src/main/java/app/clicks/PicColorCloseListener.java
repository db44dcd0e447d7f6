/*
 * Click listener that closes the colour-picker activity it was built with by calling finish,
 * whatever view was clicked.
 */
package app.clicks;

import android.view.View;

import com.ralrobex.pic_toolslibrary.PICColorActivity;

public class PicColorCloseListener implements View.OnClickListener {
    public final PICColorActivity activity;

    public PicColorCloseListener(PICColorActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        activity.finish();
    }
}

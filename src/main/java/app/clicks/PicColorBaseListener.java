/*
 * Extends PicColorBase, adding only a stored reference to the colour-picker activity; it defines
 * no behaviour of its own.
 */
package app.clicks;

import com.ralrobex.pic_toolslibrary.PICColorActivity;

import common.PicColorBase;

public class PicColorBaseListener extends PicColorBase {
    public final PICColorActivity activity;

    public PicColorBaseListener(PICColorActivity activity) {
        this.activity = activity;
    }
}

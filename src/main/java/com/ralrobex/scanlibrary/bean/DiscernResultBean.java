/*
 * Wraps the hit list; result stays null when nothing assigned it, so callers check before
 * iterating.
 */
package com.ralrobex.scanlibrary.bean;

import java.util.ArrayList;

/** Classification reply: its "result" list. */
public class DiscernResultBean {
    private ArrayList<DiscernInfoBean> result;

    public ArrayList<DiscernInfoBean> getResult() {
        return result;
    }
}

/*
 * One classification hit, Serializable so BodyScanDetailsActivity can receive a list of them
 * through an intent extra.
 */
package com.ralrobex.scanlibrary.bean;

import java.io.Serializable;

/** One entry of a classification reply: name (or keyword), its category root and score. */
public class DiscernInfoBean implements Serializable {
    private String name;
    private String keyword;
    private String root;
    private double score;

    /**
     * Falls back to keyword when name is null, and returns null only if both are.
     */
    public String getName() {
        return name != null ? name : keyword;
    }

    public String getRoot() {
        return root;
    }

    public double getScore() {
        return score;
    }
}

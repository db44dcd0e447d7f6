/*
 * Single-field reply whose result string is null until filled.
 */
package com.ralrobex.scanlibrary.bean;

/** Picture processing reply: the result picture (Base64). */
public class WordPicRemoveDiSe {
    private String result;

    public String getResult() {
        return result;
    }
}

/*
 * Carries the access token that the recognition calls receive as their first argument.
 */
package com.ralrobex.scanlibrary.bean;

/** Token reply of the recognition service. */
public class DiscernTokenBean {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}

/*
 * Read-only wine reply of seven text fields and the hasdetail int, exposed through getters only;
 * fields not filled stay null, and hasdetail stays 0.
 */
package com.ralrobex.scanlibrary.bean;

/** Red wine reply ("result"). */
public class RedWineBean {
    private String wineNameCn, classifyByColor, subRegionCn, color, wineryCn, regionCn, description;
    private int hasdetail;

    public String getWineNameCn() {
        return wineNameCn;
    }

    public int getHasdetail() {
        return hasdetail;
    }

    public String getClassifyByColor() {
        return classifyByColor;
    }

    public String getSubRegionCn() {
        return subRegionCn;
    }

    public String getColor() {
        return color;
    }

    public String getWineryCn() {
        return wineryCn;
    }

    public String getRegionCn() {
        return regionCn;
    }

    public String getDescription() {
        return description;
    }
}

// Stand-in for iText 7's AreaBreakType (iText is AGPL, not used).
package com.itextpdf.layout.property;

public enum AreaBreakType {
    /**
     * Only NEXT_PAGE exists in this stub, while iText also has NEXT_AREA and LAST_PAGE.
     */
    NEXT_PAGE
}

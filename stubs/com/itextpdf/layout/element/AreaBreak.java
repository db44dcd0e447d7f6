// Stand-in for iText 7's AreaBreak (iText is AGPL, not used): starts a new page.
package com.itextpdf.layout.element;

import com.itextpdf.layout.property.AreaBreakType;

public class AreaBreak {
    /**
     * The break type is dropped in this stub, while iText keeps it as an element property.
     */
    public AreaBreak(AreaBreakType type) {
    }
}

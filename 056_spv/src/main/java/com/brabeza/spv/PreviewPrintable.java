package com.brabeza.spv;

import com.brabeza.spv.gui.SPVView;
import com.brabeza.spv.print.Report;

/**
 * The printout of a view as the 056 version's print preview panel draws it: the main program's
 * {@link Report} under the names that panel calls.
 */
public class PreviewPrintable extends Report {

    public PreviewPrintable(SPVView activeView) {
        super(activeView);
    }

    /** The number of pages side by side. */
    public int getPagesAcross() {
        return getHorizPages();
    }

    /** The number of pages one under the other. */
    public int getPagesDown() {
        return getVertPages();
    }

    /** The page the preview shows. */
    public int getPageIndex() {
        return getPreviewCurrentPage();
    }
}

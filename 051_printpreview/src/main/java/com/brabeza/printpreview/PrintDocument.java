package com.brabeza.printpreview;

import com.brabeza.spv.PreviewPrintable;
import com.brabeza.spv.gui.SPVView;

/**
 * The printout of a view as the print preview panel draws it: package spv's
 * {@link PreviewPrintable} (the main program's print Report).
 */
public class PrintDocument extends PreviewPrintable {

    public PrintDocument(SPVView activeView) {
        super(activeView);
    }

    /** The page the preview shows. */
    public int getPageNumber() {
        return getPageIndex();
    }
}

package com.brabeza.gui;

/**
 * The window that holds the print preview's page controls ({@link PreviewDialog}): tells whether
 * the print settings can be used, and shows the preview again after a page change.
 */
public interface PreviewHost {

    /** Saves the print settings and tells whether they are valid, so that printing can start. */
    boolean canPrint();

    /** Lays the pages out again and shows the preview of the current page. */
    void refresh();
}

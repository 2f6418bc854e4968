package com.brabeza.datefmt;

import com.brabeza.spv.print.Report;

/**
 * The print preview of the datefmt version's window: the platform version's
 * {@link com.brabeza.platform.PreviewWindow} (the main program's preview) under the names the
 * page setup dialog calls.
 */
public class PreviewWindow extends com.brabeza.platform.PreviewWindow {

    private static final long serialVersionUID = 1L;

    public PreviewWindow(String title, Report report) {
        super(title, report);
    }

    /** Shows the page (0 the first). */
    public void setPageIndex(int page) {
        setCurrentPage(page);
    }
}

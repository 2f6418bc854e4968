package com.brabeza.filterbar;

import com.brabeza.spv.print.PreviewFrame;
import com.brabeza.spv.print.Report;

/**
 * The print preview of the filterbar version's window: the main program's {@link PreviewFrame}
 * under the names the page setup calls.
 */
public class PrintView extends PreviewFrame {

    public PrintView(String title, Report report) {
        super(title, report);
    }

    /** Shows the page (0 the first). */
    public void setPageIndex(int page) {
        setPreviewCurrentPage(page);
    }

    /** Works out the pages again after the page setup changed. */
    public void updateLayout() {
        doPageCalculations();
    }

    /** Draws the page shown again. */
    public void refresh() {
        refreshPreviewPage();
    }
}

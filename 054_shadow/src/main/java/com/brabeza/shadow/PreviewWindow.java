package com.brabeza.shadow;

import com.brabeza.spv.print.PreviewFrame;
import com.brabeza.spv.print.Report;

/**
 * The print preview of the shadow version's window: the main program's {@link PreviewFrame}
 * under the names the page setup calls.
 */
public class PreviewWindow extends PreviewFrame {

    public PreviewWindow(String title, Report report) {
        super(title, report);
    }

    /** Shows the page (0 the first). */
    public void setPageNumber(int page) {
        setPreviewCurrentPage(page);
    }

    /** Works out the pages again after the page setup changed. */
    public void recalculate() {
        doPageCalculations();
    }

    /** Draws the page shown again. */
    public void refresh() {
        refreshPreviewPage();
    }
}

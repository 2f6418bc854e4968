package com.brabeza.annotationui;

import com.brabeza.spv.print.PreviewFrame;
import com.brabeza.spv.print.Report;

/**
 * The print preview of the annotationui window: the main program's {@link PreviewFrame} under
 * the names the page setup calls.
 */
public class PreviewWindow extends PreviewFrame {

    public PreviewWindow(String title, Report report) {
        super(title, report);
    }

    /** Shows the page (0 the first). */
    public void setPageIndex(int page) {
        setPreviewCurrentPage(page);
    }

    /** Works out the pages again after the page setup changed. */
    public void reload() {
        doPageCalculations();
    }

    /** Draws the page shown again. */
    public void redraw() {
        refreshPreviewPage();
    }
}

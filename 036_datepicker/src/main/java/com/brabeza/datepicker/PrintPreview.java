package com.brabeza.datepicker;

import com.brabeza.spv.print.PreviewFrame;
import com.brabeza.spv.print.Report;

/**
 * The print preview of the datepicker version's window: the main program's {@link PreviewFrame}
 * under the names the page setup calls.
 */
public class PrintPreview extends PreviewFrame {

    public PrintPreview(String title, Report report) {
        super(title, report);
    }

    /** Shows the page (0 the first). */
    public void setPage(int page) {
        setPreviewCurrentPage(page);
    }

    /** Works out the pages again after the page setup changed. */
    public void reload() {
        doPageCalculations();
    }

    /** Draws the page shown again. */
    public void refresh() {
        refreshPreviewPage();
    }
}

package com.brabeza.entry;

import com.brabeza.datepicker.PrintPreview;
import com.brabeza.spv.print.Report;

/**
 * The print preview of the entry version's window: the datepicker version's {@link PrintPreview}
 * under the names the page setup calls.
 */
public class PreviewWindow extends PrintPreview {

    public PreviewWindow(String title, Report report) {
        super(title, report);
    }

    /** Shows the page (0 the first). */
    public void setUpdateInterval(int page) {
        setPage(page);
    }
}

package com.brabeza.spv;

import com.brabeza.spv.print.PreviewFrame;
import com.brabeza.spv.print.PreviewPageCanvas;
import com.brabeza.spv.print.PrintNavPanel;
import com.brabeza.spv.print.Report;

/**
 * The navigation bar of the print preview (print.PrintNavPanel) under the name its button
 * listeners use: the next, previous and last page, printing, and the page to show (setMode).
 */
public class ViewControls extends PrintNavPanel {

    public ViewControls(PreviewFrame previewFrame, PreviewPageCanvas pageCanvas, Report report) {
        super(previewFrame, pageCanvas, report);
    }

    /** Shows the given page (0 the first). */
    void setMode(int page) {
        setPreviewCurrentPage(page);
    }

    /** Next page. */
    static void onForward(ViewControls controls) {
        controls.showNextPage();
    }

    /** Previous page. */
    static void onSecond(ViewControls controls) {
        controls.showPreviousPage();
    }

    /** Last page. */
    static void onThird(ViewControls controls) {
        controls.showLastPage();
    }

    /** Prints from the preview. */
    static void onFourth(ViewControls controls) {
        controls.printFromPreview();
    }
}

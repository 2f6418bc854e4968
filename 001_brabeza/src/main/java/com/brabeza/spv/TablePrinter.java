package com.brabeza.spv;

import com.brabeza.spv.gui.SPVView;
import com.brabeza.spv.print.Report;

/**
 * Prints a view and drives its print preview: {@link Report} under the names the preview's page
 * controls call.
 */
public class TablePrinter extends Report {

    public TablePrinter(SPVView activeView) {
        super(activeView);
    }

    public void printDocument() {
        launchPrint();
    }

    public void hidePreview() {
        closePrintPreview();
    }

    /** Lays the pages out again, keeping the given page in the preview. */
    public void layoutPages(int pageIndex) {
        doPageCalculations(pageIndex);
    }

    /** The page shown in the preview, counted from 0. */
    public int getPauseDepth() {
        return getPreviewCurrentPage();
    }

    public void setPauseDepth(int pageIndex) {
        setPreviewCurrentPage(pageIndex);
    }

    /** Shows the next page. */
    public void pause() {
        incPreviewCurrentPage();
    }

    /** Shows the previous page. */
    public void resume() {
        decPreviewCurrentPage();
    }
}

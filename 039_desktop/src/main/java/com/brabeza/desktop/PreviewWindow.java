package com.brabeza.desktop;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.print.PreviewFrame;

/**
 * The print preview of the running program ({@link SPVFrame#getPreviewFrame()}) under the names the
 * desktop version's page and print setup dialogs call; while no preview is open it is not visible
 * and does nothing.
 */
public class PreviewWindow {

    private static PreviewFrame frame() {
        return SPVFrame.getPreviewFrame();
    }

    public boolean isVisible() {
        return null != frame() && frame().isVisible();
    }

    public void setVisible(boolean visible) {
        if (null != frame()) {
            frame().setVisible(visible);
        }
    }

    /** Shows the page with the given number (from 0). */
    public void setPage(int page) {
        if (null != frame()) {
            frame().setPreviewCurrentPage(page);
        }
    }

    public void showPage(int page) {
        setPage(page);
    }

    /** Lays the pages out again with the current page settings. */
    public void rebuild() {
        if (null != frame()) {
            frame().doPageCalculations();
        }
    }

    public void rebuildPages() {
        rebuild();
    }

    /** Paints the shown page again. */
    public void refresh() {
        if (null != frame()) {
            frame().refreshPreviewPage();
        }
    }

    public void repaintPages() {
        refresh();
    }
}

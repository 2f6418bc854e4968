package com.brabeza.details;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.gui.SPVView;
import com.brabeza.spv.print.Report;

/**
 * The print preview of a view of the details version's window: the main program's {@link Report}
 * under the names the details classes call. The preview is shown as it is made; made with
 * Report.PRINT, the view is also sent to the printer.
 */
public class ViewDialog extends Report {

    public ViewDialog(boolean preview, SPVView view) {
        super(view);
        AppContext.previewFrame = this;
        if (PRINT == preview) {
            launchPrint();
        }
    }

    /** Closes the preview when its window has closed. */
    public void closed() {
        closePrintPreview();
    }

    public void setPageIndex(int page) {
        setPreviewCurrentPage(page);
    }

    /** Divides the view into pages again from the current page. */
    public void rebuild() {
        doPageCalculations(getPreviewCurrentPage());
    }

    public void updateView() {
        refreshPreviewPage();
    }

    public boolean isVisible() {
        return null != SPVFrame.previewFrame && SPVFrame.previewFrame.isVisible();
    }

    public void show() {
        if (null != SPVFrame.previewFrame) {
            SPVFrame.previewFrame.showFrame();
        }
    }
}

package com.brabeza.spv;

import com.brabeza.spv.print.PreviewFrame;
import com.brabeza.spv.print.Report;

/**
 * The print preview window of the 008 main window: the main program's {@link PreviewFrame}.
 */
public class ViewHandler extends PreviewFrame {

    private static final long serialVersionUID = 1L;

    public ViewHandler(String title, Report report) {
        super(title, report);
    }

    /** Checks and keeps the page settings; false when they are not valid. */
    public boolean confirm() {
        return validateAndSave();
    }

    /** Shows the current page again. */
    public void refreshView() {
        refreshPreviewPage();
    }
}

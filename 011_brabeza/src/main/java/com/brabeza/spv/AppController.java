package com.brabeza.spv;

import com.brabeza.spv.print.PreviewFrame;
import com.brabeza.spv.print.Report;

/**
 * The print preview window of the 011 main frame: the main program's {@link PreviewFrame} for a
 * printout, under the names of the 011 page settings panel.
 */
public class AppController extends PreviewFrame {

    public AppController(String title, Report report) {
        super(title, report);
    }

    /** The page settings changed: the preview of the current page is drawn again. */
    public void updateView() {
        refreshPreviewPage();
    }
}

package com.brabeza.printpreview;

import com.brabeza.spv.print.Report;

/**
 * The print preview of the print preview version's window: the prefs version's
 * {@link com.brabeza.prefs.PreviewWindow} (the main program's PreviewFrame) under the names the
 * page setup dialog calls.
 */
public class PreviewWindow extends com.brabeza.prefs.PreviewWindow {

    public PreviewWindow(String title, Report report) {
        super(title, report);
    }

    /** Works out the pages again after the page setup changed. */
    public void rebuildPages() {
        reload();
    }
}

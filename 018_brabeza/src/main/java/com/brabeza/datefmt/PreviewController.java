package com.brabeza.datefmt;

import com.brabeza.spv.print.PreviewFrame;

/**
 * Makes the main program's print preview, when it is shown, follow the page setup chosen.
 */
public class PreviewController {

    private PreviewController() {
    }

    public static void refresh() {
        PreviewFrame preview = com.brabeza.spv.SPVFrame.getPreviewFrame();
        if (null != preview && preview.isVisible()) {
            preview.setPreviewCurrentPage(0);
            preview.doPageCalculations();
            preview.refreshPreviewPage();
        }
    }
}

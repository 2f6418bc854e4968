package com.brabeza.dateselect;

import com.brabeza.spv.SPVFrame;

/**
 * Prints the view shown with the page settings applied: the main program's print preview of the
 * view on top, from which the pages are printed.
 */
public class PrintJobRunner {

    private PrintJobRunner() {
    }

    public static void run() {
        if (null != SPVFrame.spvFrame) {
            SPVFrame.spvFrame.printPreview();
        }
    }
}

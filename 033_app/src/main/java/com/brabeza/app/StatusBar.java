package com.brabeza.app;

import com.brabeza.spv.prf.Preferences;
import com.brabeza.spv.print.Report;

/**
 * The page-number line at the foot of a printed page, which the timeline leaves room for: the
 * main program's print settings.
 */
public class StatusBar {

    private StatusBar() {
    }

    /** Whether pages are printed with their numbers. */
    public static boolean isShown() {
        return Preferences.printPageNumbers().getValue();
    }

    public static int getBarHeight() {
        return Report.getPageNumHeight();
    }
}

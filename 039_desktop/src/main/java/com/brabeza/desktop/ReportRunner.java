package com.brabeza.desktop;

import com.brabeza.spv.SPVUtils;

/**
 * The help button of the desktop version's page setup: opens the help in the browser, as the
 * main program's Help menu does.
 */
public class ReportRunner {

    private ReportRunner() {
    }

    public static void run() {
        SPVUtils.openUrl(SPVUtils.getHelpDir() + "index.html");
    }
}

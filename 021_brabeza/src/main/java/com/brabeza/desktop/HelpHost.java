package com.brabeza.desktop;

import com.brabeza.spv.SPVUtils;

/**
 * A window with a help button ({@link HelpAction}); the print setup's help opens the help index.
 */
public class HelpHost {

    /** Opens the help index in the browser, as the main program's Help menu does. */
    public static void show() {
        SPVUtils.openUrl(SPVUtils.getHelpDir() + "index.html");
    }
}

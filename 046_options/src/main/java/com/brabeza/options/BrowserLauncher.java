package com.brabeza.options;

import java.io.IOException;

/**
 * Opens a file or address in the desktop's program for it: the BrowserLauncher of package spv.
 */
public class BrowserLauncher extends com.brabeza.spv.BrowserLauncher {

    /** Opens the file or address; one no program could open is reported as an IOException. */
    public static void openURL(String url) throws IOException {
        a(url);
    }
}

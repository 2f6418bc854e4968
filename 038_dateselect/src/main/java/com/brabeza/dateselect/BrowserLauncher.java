package com.brabeza.dateselect;

/**
 * Opens a document or address with a program of the system: the {@link com.brabeza.ui.BrowserLauncher}
 * of the ui version (openURL(url), which reports a failure as an IOException).
 */
public class BrowserLauncher extends com.brabeza.ui.BrowserLauncher {
}

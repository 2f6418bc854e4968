package com.brabeza.entry;

/**
 * Opens an address in the user's browser: the program's {@link com.brabeza.spv.BrowserLauncher}.
 */
public class BrowserLauncher extends com.brabeza.spv.BrowserLauncher {
}

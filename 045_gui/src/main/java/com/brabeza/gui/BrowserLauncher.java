package com.brabeza.gui;

/**
 * Opens a web address in the system's browser (the program's {@link com.brabeza.spv.BrowserLauncher})
 * for the gui version's help and links.
 */
public class BrowserLauncher extends com.brabeza.spv.BrowserLauncher {
}

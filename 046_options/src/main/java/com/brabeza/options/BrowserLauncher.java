package com.brabeza.options;

/**
 * Opens a file or address in the desktop's program for it: the BrowserLauncher of package spv.
 */
public class BrowserLauncher extends com.brabeza.spv.BrowserLauncher {
}

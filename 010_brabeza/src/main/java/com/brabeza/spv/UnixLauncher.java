package com.brabeza.spv;

/**
 * Opens an address or file on Linux and other Unix systems: {@link BrowserOpener} under the name
 * the 010 version's DialogUtils uses.
 */
public class UnixLauncher extends BrowserOpener {
}

package com.brabeza.spv;

/**
 * Opens an address or file on Windows (a relative one against the given path): {@link DirectOpener}
 * under the name the 010 version's DialogUtils uses.
 */
public class WindowsLauncher extends DirectOpener {
}

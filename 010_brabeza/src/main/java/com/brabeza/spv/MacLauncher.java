package com.brabeza.spv;

/**
 * Opens an address or file on the Mac: {@link ExecOpener} under the name the 010 version's
 * DialogUtils uses.
 */
public class MacLauncher extends ExecOpener {
}

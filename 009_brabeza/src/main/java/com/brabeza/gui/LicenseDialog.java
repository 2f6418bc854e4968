package com.brabeza.gui;

/**
 * The licence prompt of the gui version ({@link StartupChecker}) under the name the startup check
 * uses: runPreflight tells the user why the licence failed and asks for a key until one passes.
 */
public class LicenseDialog extends StartupChecker {
}

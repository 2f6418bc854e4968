package com.brabeza.gui;

/**
 * The program folder read at start-up ({@link InstallLocator}, under the name the classic window
 * uses).
 */
public class StartupArgument extends InstallLocator {

    public String read() {
        return getInstallPath();
    }
}

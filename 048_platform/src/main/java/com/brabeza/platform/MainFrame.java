package com.brabeza.platform;

/**
 * Flow switch of the platform version's main window that its dialogs and date formats test; off
 * in normal runs.
 */
public class MainFrame {

    public static boolean counterEnabled = false;

    private MainFrame() {
    }
}

package com.brabeza.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the 007 main window: stores its state and ends the program.
 */
public class MainWindowListener extends WindowAdapter {

    public MainWindowListener() {
    }

    @Override
    public void windowClosing(WindowEvent e) {
        if (MainWindow.instance != null && MainWindow.instance.isLoaded()) {
            MainWindow.instance.saveWindowPosition();
            MainWindow.instance.saveWindowSize();
        }
        System.exit(0);
    }
}

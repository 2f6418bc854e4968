/*
 * Window listener that, on a close request, runs the main window's shutdown and then ends the JVM
 * with status 0.
 */
package com.brabeza.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class AppWindowCloser extends WindowAdapter {
    protected AppWindowCloser() {}

    @Override
    public void windowClosing(WindowEvent e) {
        MainWindow.shutdown();
        System.exit(0);
    }
}

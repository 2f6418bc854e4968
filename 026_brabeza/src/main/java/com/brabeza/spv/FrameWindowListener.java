package com.brabeza.spv;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import com.brabeza.view.MainWindow;

/**
 * Closing the main window keeps the window's settings and ends the program.
 */
public class FrameWindowListener extends WindowAdapter {

    @Override
    public void windowClosing(WindowEvent e) {
        MainWindow.prepareExit();
        System.exit(0);
    }
}

package com.brabeza.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Keeps the column layout of the view shown when the main window is closed, then ends the program.
 */
class FrameWindowListener extends WindowAdapter {

    @Override
    public void windowClosing(WindowEvent e) {
        SPVFrame.deactivateCurrentPage();
        System.exit(0);
    }
}

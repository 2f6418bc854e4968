package com.brabeza.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Saves the state of the current tab and the window bounds when the main window closes.
 */
class FrameWindowListener extends WindowAdapter {

    @Override
    public void windowClosing(WindowEvent e) {
        if (null != MainFrame.instance) {
            MainFrame.instance.saveWindowBounds();
            MainFrame.instance.saveDividerState();
        }
        if (null != MainFrame.currentPage) {
            MainFrame.deselectTab();
        }
    }
}

package com.brabeza.schedule;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Keeps the window's size and divider place when the main window is closed.
 */
class FrameWindowListener extends WindowAdapter {

    @Override
    public void windowClosing(WindowEvent e) {
        BaseFrame.prepareExit();
    }
}

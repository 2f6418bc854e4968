package com.brabeza.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * When the 017 main frame closes, its size and position are kept in the settings.
 */
class FrameWindowHandler extends WindowAdapter {

    @Override
    public void windowClosing(WindowEvent e) {
        if (null != SPVFrame.instance) {
            SPVFrame.instance.saveWindowSize();
            SPVFrame.instance.saveWindowLocation();
        }
    }
}

package com.brabeza.viewer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Saves the window's size and position when the window is closed.
 */
public class FrameWindowListener extends WindowAdapter {

    @Override
    public void windowClosing(WindowEvent event) {
        if (null != SPVFrame.current) {
            SPVFrame.current.saveSize();
            SPVFrame.current.saveLocation();
        }
    }
}

package com.brabeza.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closes the undecorated ribbon window the way its own exit button does: the column layout and
 * window place are kept first.
 */
class FrameCloseHandler extends WindowAdapter {

    final JFrameRibbonTest frame;

    FrameCloseHandler(JFrameRibbonTest frame) {
        this.frame = frame;
        frame.addWindowListener(this);
    }

    @Override
    public void windowClosing(WindowEvent e) {
        JFrameRibbonTest.prepareExit();
        if (frame.isFileLoaded()) {
            frame.saveWindowLocation();
        }
        System.exit(0);
    }
}

package com.brabeza.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Switches the detailed logging of the main window on and off with F10.
 */
class FrameKeyListener extends KeyAdapter {

    final SPVFrame frame;

    FrameKeyListener(SPVFrame frame) {
        this.frame = frame;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_F10) {
            ResourceUtil.setVerbose(!ResourceUtil.isVerbose());
        }
    }
}

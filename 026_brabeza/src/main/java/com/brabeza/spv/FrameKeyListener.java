package com.brabeza.spv;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key listener of the main window: F10 switches the debug mode on and off.
 */
public class FrameKeyListener extends KeyAdapter {

    final AppConfig frame;

    public FrameKeyListener(AppConfig frame) {
        this.frame = frame;
    }

    @Override
    public void keyTyped(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_F10) {
            FontUtil.setDebugMode(!FontUtil.isDebugMode());
        }
    }
}

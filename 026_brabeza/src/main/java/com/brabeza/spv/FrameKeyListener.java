package com.brabeza.spv;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key listener of the main window: F10 switches the debug mode on and off.
 */
public class FrameKeyListener extends KeyAdapter {

    final AppConfig frame;

    final PrintContext context;

    public FrameKeyListener(AppConfig frame) {
        this.frame = frame;
        this.context = null;
    }

    /** The listener of the 008 main window. */
    public FrameKeyListener(PrintContext context) {
        this.frame = null;
        this.context = context;
    }

    @Override
    public void keyTyped(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_F10) {
            FontUtil.setDebugMode(!FontUtil.isDebugMode());
        }
    }
}

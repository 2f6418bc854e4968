package com.brabeza.spv;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key listener of the main window: F10 switches the debug mode on and off.
 */
public class FrameKeyListener extends KeyAdapter {

    final AppConfig frame;

    final PrintContext context;

    final BaseFrame baseFrame;

    public FrameKeyListener(AppConfig frame) {
        this.frame = frame;
        this.context = null;
        this.baseFrame = null;
    }

    /** The listener of the 008 main window. */
    public FrameKeyListener(PrintContext context) {
        this.frame = null;
        this.context = context;
        this.baseFrame = null;
    }

    /** The listener of the 011 main frame. */
    public FrameKeyListener(BaseFrame frame) {
        this.frame = null;
        this.context = null;
        this.baseFrame = frame;
    }

    /** The 022 main window, when the listener is that window's. */
    private AppContext2 window;

    /** The listener of the 022 main window: F10 switches the debug mode of its texts. */
    public FrameKeyListener(AppContext2 window) {
        this.frame = null;
        this.context = null;
        this.baseFrame = null;
        this.window = window;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        keyTyped(e);
    }

    @Override
    public void keyTyped(KeyEvent e) {
        if (window != null) {
            if (e.getKeyCode() == KeyEvent.VK_F10) {
                com.brabeza.ui.Messages.debugMode = !com.brabeza.ui.Messages.debugMode;
            }
            return;
        }
        if (e.getKeyCode() == KeyEvent.VK_F10) {
            FontUtil.setDebugMode(!FontUtil.isDebugMode());
        }
    }
}

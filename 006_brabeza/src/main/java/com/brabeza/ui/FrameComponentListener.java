package com.brabeza.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Keeps the main window's size and place in the user settings when the user changes them.
 */
class FrameComponentListener extends ComponentAdapter {

    final MainFrame owner;

    FrameComponentListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        if (MainFrame.isInitialized()) {
            owner.saveDividerState();
        }
    }

    @Override
    public void componentMoved(ComponentEvent e) {
        if (MainFrame.isInitialized()) {
            owner.saveWindowBounds();
        }
    }
}

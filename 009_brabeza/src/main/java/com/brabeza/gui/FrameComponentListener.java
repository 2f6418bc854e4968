package com.brabeza.gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Keeps the size and place of the main window in the preferences once the window is ready, so
 * that the next start opens it the same.
 */
class FrameComponentListener extends ComponentAdapter {

    final SPVFrame frame;

    FrameComponentListener(SPVFrame frame) {
        this.frame = frame;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        if (SPVFrame.ready) {
            frame.saveLayout();
        }
    }

    @Override
    public void componentMoved(ComponentEvent e) {
        if (SPVFrame.ready) {
            frame.saveWindowLocation();
        }
    }
}

package com.brabeza.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Keeps the 017 main frame's size and position in the settings as the frame is resized or moved.
 */
class FrameComponentHandler extends ComponentAdapter {

    final SPVFrame owner;

    FrameComponentHandler(SPVFrame owner) {
        this.owner = owner;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        if (owner.isLoaded()) {
            owner.saveWindowSize();
        }
    }

    @Override
    public void componentMoved(ComponentEvent e) {
        if (owner.isLoaded()) {
            owner.saveWindowLocation();
        }
    }
}

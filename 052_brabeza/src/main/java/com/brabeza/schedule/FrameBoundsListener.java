package com.brabeza.schedule;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Keeps the size and place of the main window in the preferences when it is resized or moved
 * (once it has been set up).
 */
class FrameBoundsListener extends ComponentAdapter {

    final BaseFrame frame;

    FrameBoundsListener(BaseFrame frame) {
        this.frame = frame;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        if (BaseFrame.initialized && frame.isShowing()) {
            frame.saveWindowSize();
        }
    }

    @Override
    public void componentMoved(ComponentEvent e) {
        if (BaseFrame.initialized && frame.isShowing()) {
            frame.saveWindowPosition();
        }
    }
}

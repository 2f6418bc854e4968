package com.brabeza.viewer;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Keeps the window's size and position in the settings once a file has been chosen (so the
 * resizing done at start is not saved).
 */
public class FrameComponentListener extends ComponentAdapter {

    private final SPVFrame frame;

    public FrameComponentListener(SPVFrame frame) {
        this.frame = frame;
    }

    @Override
    public void componentResized(ComponentEvent event) {
        if (frame.isLoaded()) {
            frame.saveSize();
        }
    }

    @Override
    public void componentMoved(ComponentEvent event) {
        if (frame.isLoaded()) {
            frame.saveLocation();
        }
    }
}

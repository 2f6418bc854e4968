package com.brabeza.spv;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Keeps the size and the place of the 008 main window in the settings once the window is built.
 */
public class FrameResizeListener extends ComponentAdapter {

    final PrintContext frame;

    public FrameResizeListener(PrintContext frame) {
        this.frame = frame;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        if (PrintContext.initialized) {
            frame.saveSize();
        }
    }

    @Override
    public void componentMoved(ComponentEvent e) {
        if (PrintContext.initialized) {
            frame.saveLocation();
        }
    }
}

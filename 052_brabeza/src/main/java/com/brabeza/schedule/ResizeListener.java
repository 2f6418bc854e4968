package com.brabeza.schedule;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Lays the pages of the print preview out again when its window is resized.
 */
class ResizeListener extends ComponentAdapter {

    final MainFrame2 window;

    ResizeListener(MainFrame2 window) {
        this.window = window;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        MainFrame2.getCanvas(window).onResize();
    }
}

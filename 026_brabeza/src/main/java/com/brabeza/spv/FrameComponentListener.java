package com.brabeza.spv;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Keeps the size and the place of the main window in the settings once a file has been opened,
 * so the moves and resizes of the start do not overwrite the stored ones.
 */
public class FrameComponentListener extends ComponentAdapter {

    final AppConfig frame;

    public FrameComponentListener(AppConfig frame) {
        this.frame = frame;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        if (frame.isLoaded()) {
            frame.saveWindowSize();
        }
    }

    @Override
    public void componentMoved(ComponentEvent e) {
        if (frame.isLoaded()) {
            frame.saveWindowPosition();
        }
    }
}

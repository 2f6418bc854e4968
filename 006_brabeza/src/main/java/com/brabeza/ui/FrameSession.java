package com.brabeza.ui;

/**
 * The session of the main window as the 014 version's exit command closes it: closing stores the
 * window's size and position and the layout of its tables.
 */
public class FrameSession {

    private final MainFrame frame;

    public FrameSession(MainFrame frame) {
        this.frame = frame;
    }

    public void close() {
        if (frame != null && frame.isLoaded()) {
            frame.saveWindowBounds();
            frame.saveDividerState();
        }
    }
}

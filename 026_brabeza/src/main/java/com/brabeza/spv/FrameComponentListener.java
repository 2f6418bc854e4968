package com.brabeza.spv;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Keeps the size and the place of the main window in the settings once a file has been opened,
 * so the moves and resizes of the start do not overwrite the stored ones.
 */
public class FrameComponentListener extends ComponentAdapter {

    final AppConfig frame;

    final BaseFrame baseFrame;

    public FrameComponentListener(AppConfig frame) {
        this.frame = frame;
        this.baseFrame = null;
    }

    /** The listener of the 011 main frame: keeps its size and place. */
    public FrameComponentListener(BaseFrame frame) {
        this.frame = null;
        this.baseFrame = frame;
    }

    /** The 022 main window, when the listener is that window's. */
    private AppContext2 window;

    /** Keeps the bounds of the 022 main window once a file load has started. */
    public FrameComponentListener(AppContext2 window) {
        this.frame = null;
        this.baseFrame = null;
        this.window = window;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        if (window != null) {
            if (window.isLoaded()) {
                window.saveWindowSize();
            }
            return;
        }
        if (baseFrame != null) {
            if (baseFrame.isLoaded()) {
                baseFrame.saveWindowSize();
            }
            return;
        }
        if (frame.isLoaded()) {
            frame.saveWindowSize();
        }
    }

    @Override
    public void componentMoved(ComponentEvent e) {
        if (window != null) {
            if (window.isLoaded()) {
                window.saveWindowPosition();
            }
            return;
        }
        if (baseFrame != null) {
            if (baseFrame.isLoaded()) {
                baseFrame.saveWindowLocation();
            }
            return;
        }
        if (frame.isLoaded()) {
            frame.saveWindowPosition();
        }
    }
}

package com.brabeza.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Keeps the 007 main window's stored position and size up to date once it is shown.
 */
public class MainComponentListener extends ComponentAdapter {

    final MainWindow owner;

    public MainComponentListener(MainWindow owner) {
        this.owner = owner;
    }

    @Override
    public void componentMoved(ComponentEvent e) {
        if (owner.isLoaded()) {
            owner.saveWindowPosition();
        }
    }

    @Override
    public void componentResized(ComponentEvent e) {
        if (owner.isLoaded()) {
            owner.saveWindowSize();
        }
    }
}

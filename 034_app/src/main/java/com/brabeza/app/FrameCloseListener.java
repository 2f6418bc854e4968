package com.brabeza.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the page setup window cancels the page setup.
 */
class FrameCloseListener extends WindowAdapter {

    final PageSetup owner;

    FrameCloseListener(PageSetup owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        PageSetup.revertFor(owner);
    }
}

package com.brabeza.spv;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the page setup window ({@link CacheManager}) is a cancel: the settings read when it
 * opened are put back.
 */
class WindowCloseListener extends WindowAdapter {

    final CacheManager owner;

    WindowCloseListener(CacheManager owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        CacheManager.revertFor(owner);
    }
}

package com.brabeza.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the page setup window cancels the page setup.
 */
class WindowCloser extends WindowAdapter {

    final PageSetupDialog owner;

    WindowCloser(PageSetupDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        owner.hide();
    }
}

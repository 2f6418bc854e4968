package com.brabeza.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the page setup dialog's window cancels the page setup.
 */
class FrameWindowListener extends WindowAdapter {

    final PageSetupDialog owner;

    FrameWindowListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        PageSetupDialog.runRestore(owner);
    }
}

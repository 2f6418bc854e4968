package com.brabeza.dateselect;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the page setup's window takes its settings back as they were when it opened.
 */
class WindowCloseListener extends WindowAdapter {

    final PageSetupDialog owner;

    WindowCloseListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        PageSetupDialog.restoreFrom(owner);
    }
}

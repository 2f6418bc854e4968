package com.brabeza.filterbar;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the page setup window is a cancel: the fields are put back as they were.
 */
class WindowCloseListener extends WindowAdapter {

    final PageSetupDialog owner;

    WindowCloseListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        PageSetupDialog.handleCancel(owner);
    }
}

package com.brabeza.datepicker;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the page setup dialog's window cancels the page setup.
 */
class WindowCloseListener extends WindowAdapter {

    final PageSetupDialog owner;

    WindowCloseListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        PageSetupDialog.onRestore(owner);
    }
}

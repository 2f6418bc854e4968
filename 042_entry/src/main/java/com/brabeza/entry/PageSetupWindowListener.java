package com.brabeza.entry;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the page setup dialog's window cancels the page setup.
 */
class PageSetupWindowListener extends WindowAdapter {

    final PageSetupDialog owner;

    PageSetupWindowListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        owner.cancelChanges();
    }
}

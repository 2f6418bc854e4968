package com.brabeza.desktop;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the page setup window restores the settings it opened with, as its cancel button does.
 */
class PageSetupWindowListener extends WindowAdapter {

    final PageSetupDialog owner;

    PageSetupWindowListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        PageSetupDialog.triggerRestore(owner);
    }
}

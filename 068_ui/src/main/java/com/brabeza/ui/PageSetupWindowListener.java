package com.brabeza.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the page setup window puts the settings of the last apply back.
 */
class PageSetupWindowListener extends WindowAdapter {

    final PageSetup owner;

    PageSetupWindowListener(PageSetup owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        PageSetup.onRevert(owner);
    }
}

package com.brabeza.spv;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the 055 version's page setup window ({@link PageSetup}) is a cancel: the settings read
 * when it opened are put back.
 */
class DialogWindowListener extends WindowAdapter {

    final PageSetup owner;

    DialogWindowListener(PageSetup owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        PageSetup.runCancel(owner);
    }
}

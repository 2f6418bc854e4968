package com.brabeza.picker;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the page setup window is a cancel: the settings are put back as they were.
 */
class DialogCloseListener extends WindowAdapter {

    final PageSetupDialog owner;

    DialogCloseListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        PageSetupDialog.triggerRestore(owner);
    }
}

package com.brabeza.shadow;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the page setup window is a cancel: the settings read when it opened are put back.
 */
class WindowCloseListener extends WindowAdapter {

    final PageSetupDialog owner;

    WindowCloseListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        PageSetupDialog.revertDialog(owner);
    }
}

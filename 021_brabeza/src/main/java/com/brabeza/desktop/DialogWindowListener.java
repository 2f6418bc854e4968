package com.brabeza.desktop;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the print setup window restores the settings it opened with, as its cancel button does.
 */
class DialogWindowListener extends WindowAdapter {

    final PrintSetupDialog owner;

    DialogWindowListener(PrintSetupDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        PrintSetupDialog.restore(owner);
    }
}

package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Keeps the title bar's settings check box in the application state.
 */
class SettingsCheckBoxListener implements ActionListener {

    private final PrintController owner;

    SettingsCheckBoxListener(PrintController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintController.forwardSettingsFlag(owner, e);
    }
}

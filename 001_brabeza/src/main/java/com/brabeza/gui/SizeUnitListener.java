package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Takes the unit (pages wide or tall) of the print settings' fit size and shows the preview again.
 */
class SizeUnitListener implements ActionListener {

    final SettingsPanel owner;

    SizeUnitListener(SettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SettingsPanel.dispatchApplySize(owner);
    }
}

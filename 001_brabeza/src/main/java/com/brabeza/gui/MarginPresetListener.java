package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Takes the choice of the print settings' page range buttons: all pages, or the range typed in.
 */
class MarginPresetListener implements ActionListener {

    final SettingsPanel owner;

    MarginPresetListener(SettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SettingsPanel.dispatchMarginPreset(owner, e);
    }
}

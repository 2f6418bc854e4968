package com.brabeza.valuation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A style radio of the valuation version's settings dialog (display page): the preview label
 * shows no text.
 */
class RangeAllListener implements ActionListener {

    final SettingsDialog owner;

    RangeAllListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getIconLabel().setText("");
    }
}

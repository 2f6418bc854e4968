package com.brabeza.valuation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A style radio of the valuation version's settings dialog (display page): the preview label
 * shows the prefix option's text.
 */
class RangeCustomListener implements ActionListener {

    final SettingsDialog owner;

    RangeCustomListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getIconLabel().setText(SettingsDialog.getPrefixOption());
    }
}

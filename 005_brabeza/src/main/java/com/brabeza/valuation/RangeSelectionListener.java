package com.brabeza.valuation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A style radio of the valuation version's settings dialog (display page): the preview label
 * shows the suffix option's text.
 */
class RangeSelectionListener implements ActionListener {

    final SettingsDialog owner;

    RangeSelectionListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getIconLabel().setText(SettingsDialog.getSuffixOption());
    }
}

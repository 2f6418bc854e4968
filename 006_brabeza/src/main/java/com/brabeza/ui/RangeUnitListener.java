package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The range unit choice of the settings dialog: the count field shows the count kept for the
 * chosen unit (the first unit has the primary count, the others the secondary count).
 */
class RangeUnitListener implements ItemListener {

    final SettingsDialog owner;

    RangeUnitListener(SettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (ItemEvent.SELECTED != e.getStateChange()) {
            return;
        }
        int unit = ((JComboBox) e.getSource()).getSelectedIndex();
        int count = (0 == unit) ? SettingsDialog.getPrimaryCount() : SettingsDialog.getSecondaryCount();
        SettingsDialog.getRangeCountField().setText(Integer.toString(count));
    }
}

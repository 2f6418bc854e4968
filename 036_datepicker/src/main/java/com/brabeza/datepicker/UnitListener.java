package com.brabeza.datepicker;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The unit combo of the settings dialog's general page: the count field shows the count kept for
 * the chosen unit (the first unit has the primary count, the other the secondary count).
 */
class UnitListener implements ItemListener {

    final SettingsDialog owner;

    UnitListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent e) {
        if (ItemEvent.SELECTED != e.getStateChange()) {
            return;
        }
        int unit = ((JComboBox) e.getSource()).getSelectedIndex();
        int count = (0 == unit) ? SettingsDialog.getPrimaryCount() : SettingsDialog.getSecondaryCount();
        SettingsDialog.getSecondField().setText(Integer.toString(count));
    }
}

package com.brabeza.details;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The unit box of the settings dialog: the number field shows the value kept for the unit chosen.
 */
class ComboItemListener implements ItemListener {

    final SettingsDialog owner;

    ComboItemListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent e) {
        if (ItemEvent.SELECTED != e.getStateChange()) {
            return;
        }
        int unit = ((JComboBox) e.getSource()).getSelectedIndex();
        int value = (0 == unit) ? SettingsDialog.getFirstValue() : SettingsDialog.getSecondValue();
        SettingsDialog.getSecondField().setText(Integer.toString(value));
    }
}

package com.brabeza.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The unit choice of the settings dialog: the value field shows the value kept for the chosen
 * unit (the first unit has the first value, the other the second value).
 */
class UnitChangeListener implements ItemListener {

    final SettingsDialog owner;

    UnitChangeListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent e) {
        if (ItemEvent.SELECTED != e.getStateChange()) {
            return;
        }
        int unit = ((JComboBox) e.getSource()).getSelectedIndex();
        int value = (0 == unit) ? SettingsDialog.getFirstValue() : SettingsDialog.getSecondValue();
        SettingsDialog.getValueField().setText(Integer.toString(value));
    }
}

package com.brabeza.settings;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The unit box of the settings dialog's print page: shows the stored page count of the unit
 * chosen (wide for the first entry, tall for the second) and replaces what was typed.
 */
class AmountUnitListener implements ItemListener {

    final SettingsDialog dialog;

    AmountUnitListener(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        boolean first = ((JComboBox) e.getSource()).getSelectedIndex() == 0;
        SettingsDialog.getAmountField().setText(
                Integer.toString(first ? SettingsDialog.getCountValue() : SettingsDialog.getLimitValue()));
    }
}

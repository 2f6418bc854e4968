package com.brabeza.spv;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The pages-wide-or-tall combo of the 056 version's settings dialog: the field shows the stored
 * count of the dimension chosen (the first item is wide, the second tall).
 */
class CountChangeListener implements ItemListener {

    final SettingsDialog owner;

    CountChangeListener(SettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        if (combo.getSelectedIndex() == 0) {
            SettingsDialog.getCountField().setText(Integer.toString(SettingsDialog.getCount()));
        } else {
            SettingsDialog.getCountField().setText(Integer.toString(SettingsDialog.getLimitValue()));
        }
    }
}

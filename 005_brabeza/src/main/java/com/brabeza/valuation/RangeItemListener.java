package com.brabeza.valuation;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The range unit combo of the valuation version's settings dialog (general page): the count field
 * shows the stored value of the unit chosen (the first item is the start, the second the end).
 */
class RangeItemListener implements ItemListener {

    final SettingsDialog owner;

    RangeItemListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        if (combo.getSelectedIndex() == 0) {
            SettingsDialog.getRangeField().setText(Integer.toString(SettingsDialog.getRangeStart()));
        } else {
            SettingsDialog.getRangeField().setText(Integer.toString(SettingsDialog.getRangeEnd()));
        }
    }
}

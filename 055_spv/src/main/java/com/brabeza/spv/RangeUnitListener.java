package com.brabeza.spv;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The unit combo of the 055 version's preferences dialog (first page): the field shows the
 * stored count of the unit chosen (the first item is the start, the second the end).
 */
class RangeUnitListener implements ItemListener {

    final PreferencesDialog owner;

    RangeUnitListener(PreferencesDialog owner) {
        this.owner = owner;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        if (combo.getSelectedIndex() == 0) {
            PreferencesDialog.getRangeField().setText(Integer.toString(PreferencesDialog.getRangeStart()));
        } else {
            PreferencesDialog.getRangeField().setText(Integer.toString(PreferencesDialog.getRangeEnd()));
        }
    }
}

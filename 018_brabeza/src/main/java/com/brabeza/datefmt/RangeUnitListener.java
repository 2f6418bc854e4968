package com.brabeza.datefmt;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The pages-wide-or-tall combo of the options dialog: the field shows the stored count of the
 * dimension chosen (the first item is wide, the second tall).
 */
class RangeUnitListener implements ItemListener {

    final OptionsDialog owner;

    RangeUnitListener(OptionsDialog owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        if (combo.getSelectedIndex() == 0) {
            OptionsDialog.getRangeField().setText(Integer.toString(OptionsDialog.getRangeCount()));
        } else {
            OptionsDialog.getRangeField().setText(Integer.toString(OptionsDialog.getAltCount()));
        }
    }
}

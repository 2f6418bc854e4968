package com.brabeza.dateselect;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The unit box of the options dialog's count: the number field shows the count kept for the unit
 * chosen.
 */
class CountUnitListener implements ItemListener {

    final OptionsDialog owner;

    CountUnitListener(OptionsDialog owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent e) {
        if (ItemEvent.SELECTED != e.getStateChange()) {
            return;
        }
        int unit = ((JComboBox) e.getSource()).getSelectedIndex();
        int count = (0 == unit) ? OptionsDialog.getCountA() : OptionsDialog.getCountB();
        OptionsDialog.getCountSpinner().setText(Integer.toString(count));
    }
}

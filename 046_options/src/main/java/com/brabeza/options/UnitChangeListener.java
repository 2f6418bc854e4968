package com.brabeza.options;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The unit combo of the options dialog's first page: the number field beside it shows the count
 * of the unit chosen (the first unit the count, the second the other count).
 */
class UnitChangeListener implements ItemListener {

    final OptionsDialog owner;

    UnitChangeListener(OptionsDialog owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent event) {
        if (ItemEvent.SELECTED != event.getStateChange()) {
            return;
        }
        int index = ((JComboBox) event.getSource()).getSelectedIndex();
        int value = (0 == index) ? OptionsDialog.getCount() : OptionsDialog.getAltCount();
        OptionsDialog.getUnitField().setText(Integer.toString(value));
    }
}

package com.brabeza.datepicker;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The unit combo of the options dialog's general page: the count field shows the count kept for
 * the chosen unit (the first unit has the fixed count, the other the range count).
 */
class RangeUnitListener implements ItemListener {

    final OptionsDialog owner;

    RangeUnitListener(OptionsDialog owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent e) {
        if (ItemEvent.SELECTED != e.getStateChange()) {
            return;
        }
        int unit = ((JComboBox) e.getSource()).getSelectedIndex();
        int count = (0 == unit) ? OptionsDialog.getFixedCount() : OptionsDialog.getRangeCount();
        OptionsDialog.getSecondValueSpinner().setText(Integer.toString(count));
    }
}

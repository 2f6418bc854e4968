package com.brabeza.dateformat;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The unit box of the options dialog's print page: shows the stored page count of the unit
 * chosen (wide for the first entry, tall for the second) and replaces what was typed.
 */
class RangeUnitListener implements ItemListener {

    final OptionsDialog dialog;

    RangeUnitListener(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        boolean first = ((JComboBox) e.getSource()).getSelectedIndex() == 0;
        OptionsDialog.getRangeField().setText(
                Integer.toString(first ? OptionsDialog.getRangeCount() : OptionsDialog.getRangeCountAlt()));
    }
}

package com.brabeza.spv;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The pages-wide-or-tall combo of the 059 version's options dialog: the field shows the stored
 * count of the dimension chosen (the first item is wide, the second tall).
 */
class unitSelectionListener implements ItemListener {

    final OptionsDialog owner;

    unitSelectionListener(OptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        if (combo.getSelectedIndex() == 0) {
            OptionsDialog.getValueSpinner().setText(Integer.toString(OptionsDialog.getFirstValue()));
        } else {
            OptionsDialog.getValueSpinner().setText(Integer.toString(OptionsDialog.getSecondValue()));
        }
    }
}

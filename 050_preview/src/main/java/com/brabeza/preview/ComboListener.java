package com.brabeza.preview;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The unit combo of the options dialog's first page: the number field beside it shows the value
 * of the unit chosen (the first unit the secondary value, the second the primary value).
 */
class ComboListener implements ItemListener {

    ComboListener(OptionsDialog owner) {
    }

    public void itemStateChanged(ItemEvent event) {
        if (ItemEvent.SELECTED != event.getStateChange()) {
            return;
        }
        int index = ((JComboBox) event.getSource()).getSelectedIndex();
        int value = (0 == index) ? OptionsDialog.getSecondaryValue() : OptionsDialog.getPrimaryValue();
        OptionsDialog.getSecondaryField().setText(Integer.toString(value));
    }
}

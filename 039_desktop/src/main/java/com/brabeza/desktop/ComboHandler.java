package com.brabeza.desktop;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The unit combo of the options dialog: shows the count kept for the unit chosen (pages for the
 * first unit, items for the second).
 */
class ComboHandler implements ItemListener {

    final OptionsDialog owner;

    ComboHandler(OptionsDialog owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent event) {
        if (ItemEvent.SELECTED != event.getStateChange()) {
            return;
        }
        int count = (0 == ((JComboBox) event.getSource()).getSelectedIndex())
                ? OptionsDialog.getPageCount() : OptionsDialog.getSecondCount();
        OptionsDialog.getCountField().setText(Integer.toString(count));
    }
}

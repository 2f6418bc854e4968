package com.brabeza.prefs;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The range choice of the options dialog (from / to): the count field shows the count kept for it.
 */
class RangeItemListener implements ItemListener {

    final OptionsPanel owner;

    RangeItemListener(OptionsPanel owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent e) {
        if (ItemEvent.SELECTED != e.getStateChange()) {
            return;
        }
        int unit = ((JComboBox) e.getSource()).getSelectedIndex();
        int count = (0 == unit) ? OptionsPanel.getFirstCount() : OptionsPanel.getSecondCount();
        OptionsPanel.getRangeField().setText(Integer.toString(count));
    }
}

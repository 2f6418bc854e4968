package com.brabeza.schedule;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Passes the newly selected item of a combo box
 * on to its page setup panel.
 */
class ComboSelectionListener implements ItemListener {
    final PageSetupPanel owner;

    ComboSelectionListener(PageSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public void itemStateChanged(ItemEvent itemEvent) {
        if(itemEvent.getStateChange() == ItemEvent.SELECTED) {
             FixedWidthComboBox combo = (FixedWidthComboBox) itemEvent.getSource();
             PageSetupPanel.selectMediaByName(owner, combo.getSelectedItem().toString());
        }
    }
}

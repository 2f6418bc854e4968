/*
 * Passes the newly chosen index of a FixedWidthComboBox2 to PrintSetupPanel.selectPrinterFor for
 * the panel given at construction.
 */
package com.brabeza.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemSelectionListener implements ItemListener {
    final PrintSetupPanel panel;

    ItemSelectionListener(PrintSetupPanel parent) {
        this.panel = parent;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        int state = e.getStateChange();
        // A combo box also fires DESELECTED for the old item on each change, so acting only on
        // SELECTED tells the panel once per change.
        if (state == ItemEvent.SELECTED) {
            FixedWidthComboBox2 combo = (FixedWidthComboBox2) e.getSource();
            int index = combo.getSelectedIndex();
            PrintSetupPanel.selectPrinterFor(this.panel, index);
        }
    }
}

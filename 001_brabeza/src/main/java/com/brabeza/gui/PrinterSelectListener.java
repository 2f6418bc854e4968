package com.brabeza.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Uses the printer chosen in the print settings' printer list and lists its paper sizes.
 */
class PrinterSelectListener implements ItemListener {

    final SettingsPanel owner;

    PrinterSelectListener(SettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            SettingsPanel.dispatchSelectPrinter(owner, ((JComboBox) e.getSource()).getSelectedIndex());
        }
    }
}

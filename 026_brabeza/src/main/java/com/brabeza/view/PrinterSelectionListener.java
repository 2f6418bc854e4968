/*
 * Reports the index chosen in the print setup panel's printer list to the panel's static
 * invokeSelectPrinter.
 */
package com.brabeza.view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/** Selects the printer chosen in the print setup panel's printer list. */
class PrinterSelectionListener implements ItemListener {

    final PrintSetupPanel owner;

    PrinterSelectionListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // A combo change fires DESELECTED for the old item and SELECTED for the new one, so each
        // choice is passed on once.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            PrintSetupPanel.invokeSelectPrinter(owner, ((JComboBox) e.getSource()).getSelectedIndex());
        }
    }
}

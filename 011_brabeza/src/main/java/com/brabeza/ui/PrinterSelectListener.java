package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The printer chosen in the 011 page settings panel becomes the printer of the printout, and its
 * paper sizes are listed.
 */
class PrinterSelectListener implements ItemListener {

    final PageSetupPanel panel;

    PrinterSelectListener(PageSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            PageSetupPanel.onPrinterSelected(panel, ((JComboBox) e.getSource()).getSelectedIndex());
        }
    }
}

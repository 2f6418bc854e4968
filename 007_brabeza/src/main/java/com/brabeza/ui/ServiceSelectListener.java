package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The printer chosen in the 007 print setup becomes the printer of the printout.
 */
class ServiceSelectListener implements ItemListener {

    final PrintSetupPanel owner;

    ServiceSelectListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            PrintSetupPanel.invokeSelectService(owner, ((JComboBox) e.getSource()).getSelectedIndex());
        }
    }
}

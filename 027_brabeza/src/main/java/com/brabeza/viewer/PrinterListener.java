/*
 * Passes the index chosen in the printer combo box to PageSetupPanel.selectPrinter.
 */
package com.brabeza.viewer;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** Applies the printer chosen in the {@link PageSetupPanel}. */
public class PrinterListener implements ItemListener {

    private final PageSetupPanel panel;

    public PrinterListener(PageSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // A change fires DESELECTED then SELECTED; only SELECTED passes, so the panel hears once
        // per choice.
        if (e.getStateChange() == ItemEvent.SELECTED)
            PageSetupPanel.selectPrinter(panel, ((javax.swing.JComboBox) e.getSource()).getSelectedIndex());
    }
}

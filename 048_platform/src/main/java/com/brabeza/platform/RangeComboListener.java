package com.brabeza.platform;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The range choice of the print options (from / to): the page field shows the page kept for it.
 */
class RangeComboListener implements ItemListener {

    final PrintOptionsDialog owner;

    RangeComboListener(PrintOptionsDialog owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent e) {
        if (ItemEvent.SELECTED != e.getStateChange()) {
            return;
        }
        int unit = ((JComboBox) e.getSource()).getSelectedIndex();
        int page = (0 == unit) ? PrintOptionsDialog.getRangeStart() : PrintOptionsDialog.getRangeEnd();
        PrintOptionsDialog.getRangePagesField().setText(Integer.toString(page));
    }
}

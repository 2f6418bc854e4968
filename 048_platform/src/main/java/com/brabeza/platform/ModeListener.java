package com.brabeza.platform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date order choice of the print options: the date samples are shown in the new order.
 */
class ModeListener implements ActionListener {

    final PrintOptionsDialog owner;

    ModeListener(PrintOptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PrintOptionsDialog.refreshDateList();
    }
}

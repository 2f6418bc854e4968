package com.brabeza.desktop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date order buttons of the options dialog: fill the date format list again in the order chosen.
 */
class OrderHandler implements ActionListener {

    final OptionsDialog owner;

    OrderHandler(OptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        OptionsDialog.refreshDateItemsAndSelection();
    }
}

package com.brabeza.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The print button of the page setup dialog: applies the settings and prints the view.
 */
class PreviewListener implements ActionListener {

    final PageSetupDialog owner;

    PreviewListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.onPrint(owner);
    }
}

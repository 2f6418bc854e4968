package com.brabeza.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The OK button of the page setup dialog: applies the settings and closes the window.
 */
class OkListener implements ActionListener {

    final PageSetupDialog owner;

    OkListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.onOk(owner);
    }
}

package com.brabeza.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The third button of the page setup dialog: applies the settings and shows them in the print preview.
 */
class RestoreListener implements ActionListener {

    final PageSetupDialog owner;

    RestoreListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.onPreview(owner);
    }
}

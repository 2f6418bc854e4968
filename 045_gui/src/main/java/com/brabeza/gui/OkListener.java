package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The ok button of the 045 gui version's page setup dialog: applies the settings and closes the dialog.
 */
class OkListener implements ActionListener {

    final PageSetupDialog owner;

    OkListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.onOkClicked(owner);
    }
}

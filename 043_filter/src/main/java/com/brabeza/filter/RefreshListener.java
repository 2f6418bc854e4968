/*
 * Forwards any action event to PageSetupDialog.applyFrom with the dialog given at construction,
 * ignoring the event itself.
 */
package com.brabeza.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener {
    final PageSetupDialog owner;

    RefreshListener(PageSetupDialog dialog) {
        this.owner = dialog;
    }

    public void actionPerformed(ActionEvent arg0) {
        PageSetupDialog.applyFrom(owner);
    }
}

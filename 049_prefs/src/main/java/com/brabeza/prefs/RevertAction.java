package com.brabeza.prefs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The fourth button of the page setup dialog: keeps the settings without closing the window and shows the print preview (or the view) with them.
 */
class RevertAction implements ActionListener {

    final PageSetupDialog owner;

    RevertAction(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.applyAndRefreshFrom(owner);
    }
}

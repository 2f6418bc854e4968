package com.brabeza.printpreview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Apply button of the page setup dialog: keeps the settings without closing the window and shows the print preview (or the view) with them.
 */
class ApplyListener implements ActionListener {

    final PageSetupDialog owner;

    ApplyListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.invokeApplyRefresh(owner);
    }
}

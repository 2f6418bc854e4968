package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancel button of the page setup panel; in the options dialog it is the check box that shows or
 * hides the password row.
 */
class CancelAction implements ActionListener {

    private PageSetup pageSetup;
    private Navigator navigator;

    CancelAction(PageSetup owner) {
        pageSetup = owner;
    }

    CancelAction(Navigator owner) {
        navigator = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (pageSetup != null) {
            PageSetup.runCancel(pageSetup);
        } else if (navigator != null) {
            Navigator.refreshPasswordFields();
        }
    }
}

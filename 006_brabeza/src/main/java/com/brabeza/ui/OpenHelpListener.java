package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The button of the print preview's navigation panel that opens the page setup.
 */
class OpenHelpListener implements ActionListener {

    final PagerPanel owner;

    OpenHelpListener(PagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PagerPanel.onShowHelp(owner);
    }
}

package com.brabeza.platform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The first style choice of the print options (no text): the sample shows no text.
 */
class FirstStyleListener implements ActionListener {

    final PrintOptionsDialog owner;

    FirstStyleListener(PrintOptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PrintOptionsDialog.getImageLabel().setText("");
    }
}

package com.brabeza.platform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The third style choice of the print options: the sample shows its text.
 */
class ThirdStyleListener implements ActionListener {

    final PrintOptionsDialog owner;

    ThirdStyleListener(PrintOptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PrintOptionsDialog.getImageLabel().setText(PrintOptionsDialog.getPage4Item2());
    }
}

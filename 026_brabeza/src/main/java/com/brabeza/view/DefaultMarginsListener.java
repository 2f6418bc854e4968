package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Takes the collate-copies check box of the print setup panel's general section. */
class DefaultMarginsListener implements ActionListener {

    final PrintSetupPanel owner;

    DefaultMarginsListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.printSettings.setCollateCopies(owner.fitToPageCheck.isSelected());
    }
}

package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Switches the print setup panel between all pages and the page range typed in. */
class UnitsActionListener implements ActionListener {

    final PrintSetupPanel owner;

    UnitsActionListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintSetupPanel.invokeMarginModeChanged(owner, e);
    }
}

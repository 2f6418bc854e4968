package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The unit of the size field of the 007 print setup: the size applies in the unit chosen.
 */
class UnitListener implements ActionListener {

    final PrintSetupPanel owner;

    UnitListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintSetupPanel.invokeApplySizeField(owner);
    }
}

package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Takes the page orientation (portrait or landscape) chosen in the print setup panel. */
class UnitsModeListener implements ActionListener {

    final PrintSetupPanel owner;

    UnitsModeListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintSetupPanel.invokeUnitsChanged(owner, e);
    }
}

package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Switches the unit of the margins between centimetres and inches.
 */
class UnitRadioListener implements ActionListener {

    final OptionsPanel owner;

    UnitRadioListener(OptionsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OptionsPanel.onUnitChanged(owner, e);
    }
}

package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Switches the print offsets between the default and the ones typed.
 */
class ButtonListener implements ActionListener {

    final OptionsPanel owner;

    ButtonListener(OptionsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OptionsPanel.onDefaultToggled(owner, e);
    }
}

package com.brabeza.prefs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The third option of the options dialog: the sample shows its text.
 */
class OptionActionListenerC implements ActionListener {

    final OptionsPanel owner;

    OptionActionListenerC(OptionsPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsPanel.getIconLabel().setText(OptionsPanel.getSecondOptionLabel());
    }
}

package com.brabeza.prefs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The second option of the options dialog: the sample shows its text.
 */
class OptionActionListenerB implements ActionListener {

    final OptionsPanel owner;

    OptionActionListenerB(OptionsPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsPanel.getIconLabel().setText(OptionsPanel.getFirstOptionLabel());
    }
}

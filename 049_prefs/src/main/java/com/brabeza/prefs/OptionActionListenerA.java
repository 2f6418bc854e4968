package com.brabeza.prefs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The first option of the options dialog (no text): the sample shows no text.
 */
class OptionActionListenerA implements ActionListener {

    final OptionsPanel owner;

    OptionActionListenerA(OptionsPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsPanel.getIconLabel().setText("");
    }
}

package com.brabeza.prefs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The fourth option of the options dialog: the sample shows its text.
 */
class OptionActionListenerD implements ActionListener {

    final OptionsPanel owner;

    OptionActionListenerD(OptionsPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsPanel.getIconLabel().setText(OptionsPanel.getThirdOptionLabel());
    }
}

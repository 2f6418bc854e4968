package com.brabeza.dateselect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The first marker type of the options dialog: the sample shows no text.
 */
class NoneRadioListener implements ActionListener {

    final OptionsDialog owner;

    NoneRadioListener(OptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getTypeIconLabel().setText("");
    }
}

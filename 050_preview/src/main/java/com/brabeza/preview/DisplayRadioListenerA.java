package com.brabeza.preview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The first display radio of the options dialog: the label above the radios shows no text.
 */
class DisplayRadioListenerA implements ActionListener {

    DisplayRadioListenerA(OptionsDialog owner) {
    }

    public void actionPerformed(ActionEvent event) {
        OptionsDialog.getIconLabel().setText("");
    }
}

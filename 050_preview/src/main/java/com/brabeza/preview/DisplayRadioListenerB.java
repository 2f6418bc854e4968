package com.brabeza.preview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The second display radio of the options dialog: the label above the radios shows its text.
 */
class DisplayRadioListenerB implements ActionListener {

    DisplayRadioListenerB(OptionsDialog owner) {
    }

    public void actionPerformed(ActionEvent event) {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getOptionValueD());
    }
}

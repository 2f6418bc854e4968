package com.brabeza.preview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The third display radio of the options dialog: the label above the radios shows its text.
 */
class DisplayRadioListenerC implements ActionListener {

    DisplayRadioListenerC(OptionsDialog owner) {
    }

    public void actionPerformed(ActionEvent event) {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getOptionValueE());
    }
}

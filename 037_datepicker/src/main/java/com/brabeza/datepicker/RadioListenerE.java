package com.brabeza.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An option button of the options dialog's display page: its picture shows the second option text.
 */
class RadioListenerE implements ActionListener {

    final OptionsDialog owner;

    RadioListenerE(OptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getOptionValueB());
    }
}

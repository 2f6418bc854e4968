package com.brabeza.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An option button of the options dialog's display page: its picture shows the first option text.
 */
class RadioListenerD implements ActionListener {

    final OptionsDialog owner;

    RadioListenerD(OptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getOptionValueA());
    }
}

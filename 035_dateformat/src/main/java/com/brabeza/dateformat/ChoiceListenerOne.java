package com.brabeza.dateformat;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A choice radio of the options dialog's Gantt page: shows the sample text of the first choice, which shows no text beside
 * the page's picture.
 */
class ChoiceListenerOne implements ActionListener {

    final OptionsDialog dialog;

    ChoiceListenerOne(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getIconLabel().setText("");
    }
}

package com.brabeza.dateformat;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A choice radio of the options dialog's Gantt page: shows the sample text of the fourth choice beside
 * the page's picture.
 */
class ChoiceListenerFour implements ActionListener {

    final OptionsDialog dialog;

    ChoiceListenerFour(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getChoiceTextFour());
    }
}

package com.brabeza.dateformat;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A choice radio of the options dialog's Gantt page: shows the sample text of the third choice beside
 * the page's picture.
 */
class ChoiceListenerThree implements ActionListener {

    final OptionsDialog dialog;

    ChoiceListenerThree(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getChoiceTextThree());
    }
}

package com.brabeza.dateformat;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A choice radio of the options dialog's Gantt page: shows the sample text of the second choice beside
 * the page's picture.
 */
class ChoiceListenerTwo implements ActionListener {

    final OptionsDialog dialog;

    ChoiceListenerTwo(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getChoiceTextTwo());
    }
}

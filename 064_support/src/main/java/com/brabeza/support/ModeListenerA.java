package com.brabeza.support;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A choice radio of the options dialog's Gantt page: shows no text beside the page's picture.
 */
class ModeListenerA implements ActionListener {

    final OptionsDialog dialog;

    ModeListenerA(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getIconLabel().setText("");
    }
}

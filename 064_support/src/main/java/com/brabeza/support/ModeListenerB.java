package com.brabeza.support;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A choice radio of the options dialog's Gantt page: shows the sample text of the first choice.
 */
class ModeListenerB implements ActionListener {

    final OptionsDialog dialog;

    ModeListenerB(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getModeValueA());
    }
}

package com.brabeza.desktop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The third date style button of the options dialog: sets the text of its picture.
 */
class NoneHandler implements ActionListener {

    final OptionsDialog owner;

    NoneHandler(OptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getLongStyle());
    }
}

package com.brabeza.desktop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The fourth date style button of the options dialog: sets the text of its picture.
 */
class MonthsHandler implements ActionListener {

    final OptionsDialog owner;

    MonthsHandler(OptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getNoneStyle());
    }
}

package com.brabeza.desktop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The first date style button of the options dialog: clears the text of its picture.
 */
class PagesHandler implements ActionListener {

    final OptionsDialog owner;

    PagesHandler(OptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        OptionsDialog.getIconLabel().setText("");
    }
}

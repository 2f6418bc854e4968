package com.brabeza.desktop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The second date style button of the options dialog: sets the text of its picture.
 */
class ItemsHandler implements ActionListener {

    final OptionsDialog owner;

    ItemsHandler(OptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getShortStyle());
    }
}

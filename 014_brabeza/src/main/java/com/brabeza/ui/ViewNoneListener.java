package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The "none" choice of the 014 options dialog's view page: the icon label
 * shows no text.
 */
class ViewNoneListener implements ActionListener {

    final OptionsDialog owner;

    ViewNoneListener(OptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getIconLabel().setText("");
    }
}

package com.brabeza.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The fourth orientation button of the options dialog: sets the text of its picture.
 */
class FourthAction implements ActionListener {

    final Navigator owner;

    FourthAction(Navigator owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        Navigator.getOrientationLabel().setText(Navigator.getOptionValueC());
    }
}

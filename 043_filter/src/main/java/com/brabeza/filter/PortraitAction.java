package com.brabeza.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The first orientation button of the options dialog: sets the text of its picture (none).
 */
class PortraitAction implements ActionListener {

    final Navigator owner;

    PortraitAction(Navigator owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        Navigator.getOrientationLabel().setText("");
    }
}

package com.brabeza.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The second orientation button of the options dialog: sets the text of its picture.
 */
class LandscapeAction implements ActionListener {

    final Navigator owner;

    LandscapeAction(Navigator owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        Navigator.getOrientationLabel().setText(Navigator.getOptionValueA());
    }
}

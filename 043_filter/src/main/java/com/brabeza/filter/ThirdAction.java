package com.brabeza.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The third orientation button of the options dialog: sets the text of its picture.
 */
class ThirdAction implements ActionListener {

    final Navigator owner;

    ThirdAction(Navigator owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        Navigator.getOrientationLabel().setText(Navigator.getOptionValueB());
    }
}

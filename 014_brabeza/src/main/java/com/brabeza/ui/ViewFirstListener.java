package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The "first" choice of the 014 options dialog's view page: the icon label
 * shows the first choice's label.
 */
class ViewFirstListener implements ActionListener {

    final OptionsDialog owner;

    ViewFirstListener(OptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getFirstLabel());
    }
}

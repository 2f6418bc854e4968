package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The "second" choice of the 014 options dialog's view page: the icon label
 * shows the second choice's label.
 */
class ViewSecondListener implements ActionListener {

    final OptionsDialog owner;

    ViewSecondListener(OptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getSecondLabel());
    }
}

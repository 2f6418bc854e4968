package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The "third" choice of the 014 options dialog's view page: the icon label
 * shows the third choice's label.
 */
class ViewThirdListener implements ActionListener {

    final OptionsDialog owner;

    ViewThirdListener(OptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getThirdLabel());
    }
}

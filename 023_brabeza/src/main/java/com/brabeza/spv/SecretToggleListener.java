package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The "requires authentication" check box of the preferences dialog's mail page: shows or hides
 * the password row.
 */
class SecretToggleListener implements ActionListener {

    final MainWindow owner;

    SecretToggleListener(MainWindow owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainWindow.refreshCustomFields();
    }
}

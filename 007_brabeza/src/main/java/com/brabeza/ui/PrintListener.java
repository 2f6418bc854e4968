package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands a click of the file menu panel's button to its print handler.
 */
class PrintListener implements ActionListener {

    private final MenuPanel owner;

    PrintListener(MenuPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onPrint(e);
    }
}

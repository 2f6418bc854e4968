package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands a click of the file menu panel's button to its handler that does nothing.
 */
class HelpListener implements ActionListener {

    private final MenuPanel owner;

    HelpListener(MenuPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onNoop(e);
    }
}

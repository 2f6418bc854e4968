package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * OwnerActionListener is a listener class that passes
 * action events on to its owner.
 * Part of UpdateController class.
 * @see UpdateController
 */
class OwnerActionListener implements ActionListener {
    final UpdateController owner;//parent class

    /**
     * Constructs a OwnerActionListener.
     */
    OwnerActionListener(UpdateController c) {
        owner = c;
    }

    /**
     * Lets the owner handle the action.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        UpdateController.handleAction(owner);
    }

}

/*
 * Hands each button press to UpdateController.showPrevious, passing the controller given at
 * construction.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the previous page of the print preview.
 */
class BackButtonListener implements ActionListener {

    private final UpdateController owner;

    BackButtonListener(UpdateController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The event itself is not passed on; only the owner is.
        UpdateController.showPrevious(owner);
    }
}

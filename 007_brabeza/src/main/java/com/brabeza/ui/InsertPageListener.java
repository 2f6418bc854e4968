/*
 * Passes each click to PageNavigator's static handleSaveIfEnabled for the preview it was built
 * with. The event itself is not used.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Prints the printout of the 007 print preview.
 */
class InsertPageListener implements ActionListener {

    private final PageNavigator owner;

    InsertPageListener(PageNavigator owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageNavigator.handleSaveIfEnabled(owner);
    }
}

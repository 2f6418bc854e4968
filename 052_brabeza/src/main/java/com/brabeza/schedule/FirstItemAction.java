/*
 * Passes a menu item's action event to the main menu panel's static print dispatcher, for the
 * panel this listener was made with.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Prints from the ribbon's file menu.
 */
class FirstItemAction implements ActionListener {

    final MainMenuPanel owner;

    FirstItemAction(MainMenuPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainMenuPanel.dispatchPrintAction(owner, e);
    }
}

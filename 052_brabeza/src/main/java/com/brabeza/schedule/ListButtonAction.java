/*
 * Passes each action event on, together with the menu panel given at construction, to
 * MainMenuPanel.dispatchExitApplication, which leaves the program.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Leaves the program from the ribbon's file menu.
 */
class ListButtonAction implements ActionListener {

    final MainMenuPanel owner;

    ListButtonAction(MainMenuPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainMenuPanel.dispatchExitApplication(owner, e);
    }
}

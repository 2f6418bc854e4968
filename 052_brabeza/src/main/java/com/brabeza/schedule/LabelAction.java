/*
 * Passes each action event on, together with the menu panel given at construction, to
 * MainMenuPanel.dispatchExportAction, which does the work.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Exports from the ribbon's file menu.
 */
class LabelAction implements ActionListener {

    final MainMenuPanel owner;

    LabelAction(MainMenuPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainMenuPanel.dispatchExportAction(owner, e);
    }
}

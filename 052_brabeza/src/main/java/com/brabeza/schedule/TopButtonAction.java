/*
 * Forwards each action event, with the panel it was built for, to
 * RibbonPanel.selectedButtonPressed, which does the work.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the help menu's first entry.
 */
class TopButtonAction implements ActionListener {

    final RibbonPanel owner;

    TopButtonAction(RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.selectedButtonPressed(owner, e);
    }
}

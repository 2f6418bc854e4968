/*
 * Forwards each action event, with the panel given at construction, to the static
 * RibbonPanel.optionsButtonPressed, where the work happens.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the help menu's second entry.
 */
class SecondButtonAction implements ActionListener {

    final RibbonPanel owner;

    SecondButtonAction(RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.optionsButtonPressed(owner, e);
    }
}

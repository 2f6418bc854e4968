package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the window from the ribbon's title bar.
 */
class ExitButtonListener implements ActionListener {

    final RibbonBar owner;

    ExitButtonListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.forwardExit(owner, e);
    }
}

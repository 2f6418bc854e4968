/*
 * Forwards each action event, with the ribbon bar given at construction, to the static
 * RibbonBar.forwardRestore, which acts on that bar.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Minimizes the window from the ribbon's title bar.
 */
class RestoreButtonListener implements ActionListener {

    final RibbonBar owner;

    RestoreButtonListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.forwardRestore(owner, e);
    }
}

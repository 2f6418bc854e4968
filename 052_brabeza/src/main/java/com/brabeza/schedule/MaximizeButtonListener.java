package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Maximizes or restores the window from the ribbon's title bar.
 */
class MaximizeButtonListener implements ActionListener {

    final RibbonBar owner;

    MaximizeButtonListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.forwardToggleMaximize(owner, e);
    }
}

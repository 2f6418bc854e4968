package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows or hides the timeline's grid from the ribbon's options bar.
 */
class FullScreenCheckBoxListener implements ActionListener {

    final RibbonBar owner;

    FullScreenCheckBoxListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.forwardFullScreen(owner, e);
    }
}

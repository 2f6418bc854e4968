package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Turns the timeline to portrait from the ribbon's options bar.
 */
class PortraitRadioListener implements ActionListener {

    final RibbonBar owner;

    PortraitRadioListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.forwardPortrait(owner, e);
    }
}

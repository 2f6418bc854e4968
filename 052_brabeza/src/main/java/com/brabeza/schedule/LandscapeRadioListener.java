package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Turns the timeline to landscape from the ribbon's options bar.
 */
class LandscapeRadioListener implements ActionListener {

    final RibbonBar owner;

    LandscapeRadioListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.forwardLandscape(owner, e);
    }
}

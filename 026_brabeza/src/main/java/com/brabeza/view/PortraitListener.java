package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the portrait radio button of the ribbon's timeline bar.
 */
class PortraitListener implements ActionListener {

    final RibbonPanel2 owner;

    PortraitListener(RibbonPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.setPortrait(e);
    }
}

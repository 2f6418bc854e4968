package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the landscape radio button of the ribbon's timeline bar.
 */
class LandscapeListener implements ActionListener {

    final RibbonPanel2 owner;

    LandscapeListener(RibbonPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.setLandscape(e);
    }
}

package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the task selection button of the ribbon's timeline bar.
 */
class RunListener implements ActionListener {

    final RibbonPanel2 owner;

    RunListener(RibbonPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.showRecent(e);
    }
}

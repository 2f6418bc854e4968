package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Keeps the copies settings when collating is switched.
 */
class CollateListener implements ActionListener {

    final OptionsPanel owner;

    CollateListener(OptionsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OptionsPanel.applyCopies(owner);
    }
}

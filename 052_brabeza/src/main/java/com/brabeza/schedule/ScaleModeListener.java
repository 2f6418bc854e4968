package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Fits the print to pages wide or tall as chosen.
 */
class ScaleModeListener implements ActionListener {

    final OptionsPanel owner;

    ScaleModeListener(OptionsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OptionsPanel.applyCustomScale(owner);
    }
}

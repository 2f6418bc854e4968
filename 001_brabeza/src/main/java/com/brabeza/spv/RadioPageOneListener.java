package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sets landscape when the title bar's first page radio button is chosen.
 */
class RadioPageOneListener implements ActionListener {

    private final PrintController owner;

    RadioPageOneListener(PrintController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintController.forwardLandscape(owner, e);
    }
}

package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Maximizes the window from the title bar, or gives it back its size.
 */
class MaximizeButtonListener implements ActionListener {

    private final PrintController owner;

    MaximizeButtonListener(PrintController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintController.forwardToggleMaximize(owner, e);
    }
}

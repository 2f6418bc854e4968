package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * OK button of the 055 version's page setup window ({@link PageSetup}): the settings of the
 * fields are stored and the window is hidden.
 */
class ApplyAction implements ActionListener {

    final PageSetup owner;

    ApplyAction(PageSetup owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetup.runApply(owner);
    }
}

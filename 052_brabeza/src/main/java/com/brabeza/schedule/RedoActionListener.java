package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the menu action behind the ribbon's quick forward button.
 */
class RedoActionListener implements ActionListener {

    final RibbonBar owner;

    RedoActionListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.forwardRedo(owner, e);
    }
}

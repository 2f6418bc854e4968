package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the menu action behind the ribbon's quick back button.
 */
class UndoActionListener implements ActionListener {

    final RibbonBar owner;

    UndoActionListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.forwardUndo(owner, e);
    }
}

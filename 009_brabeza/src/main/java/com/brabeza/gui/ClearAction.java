package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The entry tab's comments button: opens the comments of the update. */
class ClearAction extends AbstractAction {

    final EntryPanel owner;

    ClearAction(EntryPanel owner, String text) {
        super(text);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        InputDialog2.showDialog();
    }
}

package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Closes the task choice and keeps the tasks chosen before it opened.
 */
class CancelAction extends AbstractAction {

    final ItemSelectionDialog owner;

    CancelAction(ItemSelectionDialog owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ItemSelectionDialog.cancel(owner);
    }
}

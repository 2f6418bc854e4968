/*
 * Action listener tied to one DialogController; each event goes to the static
 * DialogController.handleAction together with that owner.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event to its owner.
 */
class DialogActionListener implements ActionListener
{
    DialogActionListener(DialogController owner)
    {
        this.owner = owner;
    }

    final DialogController owner;

    @Override
    public void actionPerformed(ActionEvent ae)
    {
        DialogController.handleAction(owner, ae);
    }
}

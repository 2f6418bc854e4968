package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event to its owner.
 */
class TaskActionListener implements ActionListener
{
    TaskActionListener(TaskController owner)
    {
        this.owner = owner;
    }

    final TaskController owner;

    @Override
    public void actionPerformed(ActionEvent ae)
    {
        TaskController.handleAction(owner, ae);
    }
}

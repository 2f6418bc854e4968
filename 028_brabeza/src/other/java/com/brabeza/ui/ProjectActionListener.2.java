package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to its owner.
 */
class ProjectActionListener implements ActionListener
{
    ProjectActionListener(ProjectController owner)
    {
        this.owner = owner;
    }

    final ProjectController owner;

    @Override
    public void actionPerformed(ActionEvent ae)
    {
        ProjectController.handleAction(owner);
    }
}

package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event to its owner.
 */
class ResourceActionListener implements ActionListener
{
    ResourceActionListener(ResourceController owner)
    {
        this.owner = owner;
    }

    final ResourceController owner;

    @Override
    public void actionPerformed(ActionEvent ae)
    {
        ResourceController.handleAction(owner, ae);
    }
}

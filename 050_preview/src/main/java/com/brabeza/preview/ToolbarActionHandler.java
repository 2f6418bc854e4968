package com.brabeza.preview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarActionHandler implements ActionListener
{
    final ToolbarController owner;

    ToolbarActionHandler(final ToolbarController owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(final ActionEvent actionevent)
    {
        ToolbarController.handleAction(owner, actionevent);
    }
}

package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event, together with the PrintSetupPanel it was built for, to
 * PrintSetupPanel.orientationChangedFor, so one listener serves one panel.
 */
class FrameActionListener implements ActionListener 
{
    final PrintSetupPanel owner;

    FrameActionListener(PrintSetupPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent)
    {
        PrintSetupPanel.orientationChangedFor(owner,actionEvent);
    }
}

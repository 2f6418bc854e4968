/*
 * Passes each action event to RibbonPopup.handleAction along with the popup given at construction,
 * keeping no other state.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarListener implements ActionListener
{
    final RibbonPopup panel;

    ToolbarListener(RibbonPopup popup)
    {
        panel = popup;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        RibbonPopup.handleAction(panel, event);
    }
}

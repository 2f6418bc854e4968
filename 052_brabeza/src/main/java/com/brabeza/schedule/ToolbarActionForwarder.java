/*
 * Relays each action event, together with the RibbonPanel this forwarder was built for, to the
 * static RibbonPanel.dispatchAction.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarActionForwarder implements ActionListener
{
    final RibbonPanel owner;

    ToolbarActionForwarder(RibbonPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        RibbonPanel.dispatchAction(owner, evt);
    }
}

/*
 * Relays every action event it receives to the static RibbonToolbar.dispatchCommand, passing along
 * the toolbar this forwarder was built for.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogActionForwarder implements ActionListener
{
    final RibbonToolbar owner;

    DialogActionForwarder(RibbonToolbar owner)
    {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        RibbonToolbar.dispatchCommand(owner, evt);
    }
}

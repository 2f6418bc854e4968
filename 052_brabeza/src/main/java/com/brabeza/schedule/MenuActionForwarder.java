/*
 * Hands each action event to the static Host.dispatch, together with the Host this forwarder was
 * built for.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuActionForwarder implements ActionListener
{
    final Host owner;

    MenuActionForwarder(Host owner)
    {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        Host.dispatch(owner, evt);
    }
}

/*
 * Forwards each action event to RibbonToolbar.dispatchCommand along with the toolbar given at
 * construction, so the static dispatcher knows which toolbar the event belongs to.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener implements ActionListener {
    final RibbonToolbar owner;
    ForwardingActionListener( RibbonToolbar owner )
    {
        this.owner = owner;
    }
    @Override
    public void actionPerformed(ActionEvent e)
    {
        RibbonToolbar.dispatchCommand( owner, e );
    }
}

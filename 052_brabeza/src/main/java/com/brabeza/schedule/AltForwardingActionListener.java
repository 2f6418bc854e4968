/*
 * Forwards each action event to RibbonToolbar.dispatchCombo along with the toolbar given at
 * construction, so the static dispatcher knows which toolbar the event belongs to.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AltForwardingActionListener implements ActionListener {
    final RibbonToolbar owner;

    AltForwardingActionListener( RibbonToolbar owner )
    {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        RibbonToolbar.dispatchCombo( owner, e );
    }
}

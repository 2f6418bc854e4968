/*
 * Passes each action event on to RibbonPanel.mgrVw along with the owning panel given at
 * construction, so that the panel handles the event.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerEventForwarder implements ActionListener
{
    final RibbonPanel owner;

    OwnerEventForwarder(RibbonPanel ribbonPanel)
    {
        owner = ribbonPanel;
    }

    @Override
    public void actionPerformed(ActionEvent ae)
    {
        RibbonPanel.mgrVw(owner, ae);
    }
}

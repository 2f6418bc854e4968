/*
 * Forwards every action event, with the RibbonPanel passed at construction, to RibbonPanel's
 * static dispatchAction method.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RibbonPanelActionRelay implements ActionListener
{
    final RibbonPanel owner;
    RibbonPanelActionRelay( RibbonPanel ribbonPanel )
    {
        owner = ribbonPanel;
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        RibbonPanel.dispatchAction( owner, e );
    }
}

/*
 * Forwards every action event, with the RibbonBar passed at construction, to RibbonBar's static
 * view menu dispatcher.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RibbonBarActionRelay implements ActionListener
{
    final RibbonBar owner;

    RibbonBarActionRelay( RibbonBar ribbonBar )
    {
        owner = ribbonBar;
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        RibbonBar.dispatchViewMenu( owner, e );
    }
}

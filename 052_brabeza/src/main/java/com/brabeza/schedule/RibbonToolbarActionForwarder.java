/*
 * ActionListener that hands each event and its toolbar to RibbonToolbar.dispatchViewRadio, which
 * holds the handling logic.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RibbonToolbarActionForwarder
        implements ActionListener
{
    final RibbonToolbar target;

    RibbonToolbarActionForwarder(RibbonToolbar toolbar)
    {
        target = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        RibbonToolbar.dispatchViewRadio(target, event);
    }
}

/*
 * ActionListener that hands each event and its ribbon header to RibbonHeader.dispatchRecentFiles,
 * which holds the handling logic.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RibbonHeaderActionForwarder
        implements ActionListener
{
    final RibbonHeader target;

    RibbonHeaderActionForwarder(RibbonHeader header)
    {
        target = header;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        RibbonHeader.dispatchRecentFiles(target, event);
    }
}

/*
 * Action that, when fired, resets the shared menu manager and switches the frame to view 0 with a
 * FilterSpec built from the source's name and filters.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class OpenAction extends AbstractAction
{
    final SPVFrame frame;
    final com.brabeza.Flags source;
    
    OpenAction(final SPVFrame frame, final String s, final Icon icon, final com.brabeza.Flags source) {
        super(s, icon);
        this.frame = frame;
        this.source = source;
    }
    
    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        SPVFrame.menuManager.reset();
        SPVFrame.switchView(0, new FilterSpec(this.source.getName(), this.source.getFilters()));
    }
}

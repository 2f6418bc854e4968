/*
 * Forwards every action event, together with its owning ColumnPanel, to the static
 * ColumnPanel.handleAction.
 */
package com.brabeza.preview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColumnPanelActionHandler implements ActionListener
{
    final ColumnPanel owner;

    ColumnPanelActionHandler(final ColumnPanel owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(final ActionEvent actionevent)
    {
        ColumnPanel.handleAction(owner, actionevent);
    }
}

/*
 * Forwards every action event, together with its owning SearchPanel, to the static
 * SearchPanel.handleAction.
 */
package com.brabeza.preview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchPanelActionHandler implements ActionListener
{
    final SearchPanel owner;

    SearchPanelActionHandler(final SearchPanel owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(final ActionEvent actionevent)
    {
        SearchPanel.handleAction(owner, actionevent);
    }
}

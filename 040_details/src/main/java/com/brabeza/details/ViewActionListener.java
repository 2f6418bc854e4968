/*
 * Action listener that forwards every action event to the static ViewPanel.handleAction, passing
 * the panel it was created for.
 */
package com.brabeza.details;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewActionListener
    implements ActionListener
{

    public void actionPerformed(ActionEvent actionevent)
    {
        ViewPanel.handleAction(owner1);
    }

    ViewActionListener(ViewPanel panel)
    {
        owner1 = panel;
    }

    final ViewPanel owner1;
}

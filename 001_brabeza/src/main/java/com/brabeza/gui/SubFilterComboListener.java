/*
 * Routes each action event to RibbonPanel.dispatchParentPopup, with the panel it was built for as
 * the first argument.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SubFilterComboListener implements ActionListener
{
    final RibbonPanel owner;

    SubFilterComboListener(RibbonPanel ribbonPanel)
    {
        owner = ribbonPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        RibbonPanel.dispatchParentPopup(owner, e);
    }
}

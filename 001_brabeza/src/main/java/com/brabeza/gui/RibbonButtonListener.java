/*
 * Forwards every action event to RibbonButtonPanel.invokeFirstItem along with the panel it was
 * built for, so the static handler knows which instance fired.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RibbonButtonListener implements ActionListener
{
    final RibbonButtonPanel owner;

    RibbonButtonListener(RibbonButtonPanel ribbonButtonPanel)
    {
        owner = ribbonButtonPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        RibbonButtonPanel.invokeFirstItem(owner, e);
    }
}

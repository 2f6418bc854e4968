/*
 * Forwards every action event to RibbonPanel.dispatchComboLocal together with the panel captured
 * at construction, holding no logic of its own.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuListener implements ActionListener
{
    final RibbonPanel panel;

    MenuListener(RibbonPanel ribbonPanel)
    {
        panel = ribbonPanel;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        RibbonPanel.dispatchComboLocal(panel, event);
    }
}

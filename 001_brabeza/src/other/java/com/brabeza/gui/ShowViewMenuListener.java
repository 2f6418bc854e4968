package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowViewMenuListener implements ActionListener
{
    final RibbonBar owner;

    ShowViewMenuListener(RibbonBar ribbonBar)
    {
        owner = ribbonBar;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        RibbonBar.forwardShowViewMenu(owner, e);
    }
}

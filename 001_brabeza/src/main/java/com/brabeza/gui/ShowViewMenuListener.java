/*
 * Passes each action event to PrintController.forwardShowViewMenu together with the controller it
 * was built with, so the static method acts on that instance.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brabeza.spv.PrintController;

public class ShowViewMenuListener implements ActionListener
{
    final PrintController owner;

    public ShowViewMenuListener(PrintController ribbonBar)
    {
        owner = ribbonBar;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        PrintController.forwardShowViewMenu(owner, e);
    }
}

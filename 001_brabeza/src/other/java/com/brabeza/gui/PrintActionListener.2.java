package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintActionListener implements ActionListener
{
    final PrintController controller;

    PrintActionListener(PrintController pc)
    {
        controller = pc;
    }

    public void actionPerformed(ActionEvent ev)
    {
        PrintController.handleAction(controller, ev);
    }
}

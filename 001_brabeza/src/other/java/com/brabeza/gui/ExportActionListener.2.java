package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportActionListener implements ActionListener
{
    final ExportController controller;

    ExportActionListener(ExportController ac)
    {
        controller = ac;
    }

    public void actionPerformed(ActionEvent ev)
    {
        ExportController.handleAction(controller, ev);
    }
}

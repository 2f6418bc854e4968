package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdateActionListener implements ActionListener
{
    final UpdateController controller;

    UpdateActionListener(UpdateController ac)
    {
        controller = ac;
    }

    public void actionPerformed(ActionEvent ev)
    {
        UpdateController.runUpdate(controller);
    }
}

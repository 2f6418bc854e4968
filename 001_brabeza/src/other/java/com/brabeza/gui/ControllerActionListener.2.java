package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ControllerActionListener implements ActionListener
{
    final ActionController controller;

    ControllerActionListener(ActionController ac)
    {
        controller = ac;
    }

    public void actionPerformed(ActionEvent ev)
    {
        ActionController.dispatchPAction(controller, ev);
    }
}

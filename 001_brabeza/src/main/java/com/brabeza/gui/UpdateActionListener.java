/*
 * Forwards each action event to the static UpdateController.runUpdate, passing the controller
 * given at construction; the event itself is ignored.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brabeza.spv.UpdateController;

public class UpdateActionListener implements ActionListener
{
    final UpdateController controller;

    public UpdateActionListener(UpdateController ac)
    {
        controller = ac;
    }

    public void actionPerformed(ActionEvent ev)
    {
        UpdateController.runUpdate(controller);
    }
}

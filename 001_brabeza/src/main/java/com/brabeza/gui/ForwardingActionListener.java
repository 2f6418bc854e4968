/*
 * Relays each action event to UpdateController.handleAction with the controller given at
 * construction; the event itself is not passed on.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brabeza.spv.UpdateController;

public class ForwardingActionListener implements ActionListener {
    final UpdateController target;

    public ForwardingActionListener(UpdateController controller) {
        this.target = controller;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        UpdateController.handleAction(this.target);
    }
}

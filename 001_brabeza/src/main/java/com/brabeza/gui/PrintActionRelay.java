/*
 * Passes each action event, together with the PrintController given at construction, to the static
 * PrintController.forwardRunSave, and keeps no other state.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brabeza.spv.PrintController;

public class PrintActionRelay implements ActionListener {

    final PrintController owner;

    public PrintActionRelay(PrintController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        PrintController.forwardRunSave(this.owner, event);
    }
}

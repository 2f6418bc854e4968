package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintActionRelay implements ActionListener {

    final PrintController owner;

    PrintActionRelay(PrintController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        PrintController.forwardRunSave(this.owner, event);
    }
}

/*
 * Hands each action event, together with the ExportController given at construction, to the static
 * ExportController.dispatchAction.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brabeza.spv.ExportController;

class ExportActionRelay implements ActionListener {

    final ExportController owner;

    ExportActionRelay(ExportController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        ExportController.dispatchAction(this.owner, event);
    }
}

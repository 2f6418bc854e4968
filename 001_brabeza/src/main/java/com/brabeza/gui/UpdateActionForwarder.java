/*
 * Package-private ActionListener that ignores the event's contents and resets its
 * UpdateController's pause depth to zero each time it fires.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brabeza.spv.UpdateController;

class UpdateActionForwarder implements ActionListener {
    final UpdateController target;

    UpdateActionForwarder(UpdateController target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.setPauseDepth(0);
    }
}

/*
 * Adapts an ActionController into a Swing ActionListener by passing each action event and the
 * stored target to ActionController.dispatchItem0.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brabeza.spv.ActionController;

public class ActionControllerForwarder implements ActionListener {
    final ActionController target;

    public ActionControllerForwarder(ActionController target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        ActionController.dispatchItem0(target, e);
    }
}

package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionControllerForwarder implements ActionListener {
    final ActionController target;

    ActionControllerForwarder(ActionController target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        ActionController.dispatchItem0(target, e);
    }
}

package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener implements ActionListener {
    final UpdateController target;

    ForwardingActionListener(UpdateController controller) {
        this.target = controller;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        UpdateController.handleAction(this.target);
    }
}

/*
 * Passes each action event, with its owning resource controller, to ResourceController's static
 * handler.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResourceActionListener implements ActionListener {
    final ResourceController owner;

    ResourceActionListener(ResourceController owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ResourceController.handleAction(owner, e);
    }
}

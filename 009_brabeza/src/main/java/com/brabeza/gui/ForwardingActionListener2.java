/*
 * Hands each action event, together with its owning QuickAccessPanel, to the static
 * QuickAccessPanel.dispatchIgnore and keeps no state of its own.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener2 implements ActionListener {
    final QuickAccessPanel owner;

    ForwardingActionListener2(QuickAccessPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        QuickAccessPanel.dispatchIgnore(owner, e);
    }
}
